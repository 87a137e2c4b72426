/*
 * Positive button of the service dialog: it dials owner.servicePhone through CallHelper.dial,
 * using the fragment's context.
 */
package unnamed;

import android.content.DialogInterface;

class CallServiceClickListener implements DialogInterface.OnClickListener {
    final HomeFragment owner;

    CallServiceClickListener(final HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        CallHelper.dial(owner.context, owner.servicePhone);
    }
}
