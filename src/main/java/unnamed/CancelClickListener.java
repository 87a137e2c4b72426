/*
 * Negative button of the service dialog. It does nothing, and AlertDialog closes itself after the
 * click.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final HomeFragment owner;

    CancelClickListener(final HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
