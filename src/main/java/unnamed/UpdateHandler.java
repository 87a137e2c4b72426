/*
 * Turns an update-check outcome into UI on the handler's looper. Code 10016 toasts the no_update
 * string, MSG_UPDATE_RESULT opens UpdateDialog with owner.updateContent, and every other code
 * toasts request_failinfo.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rallario.R;

class UpdateHandler extends Handler {
    final HomeFragment owner;

    UpdateHandler(final HomeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 10016: {
                // A duration of 0 is Toast.LENGTH_SHORT.
                owner.toaster.show(owner.context.getString(R.string.no_update), 0);
                break;
            }
            case HomeFragment.MSG_UPDATE_RESULT: {
                new UpdateDialog().show(owner.updateContent, owner.context);
                break;
            }
            default: {
                owner.toaster.show(owner.context.getString(R.string.request_failinfo), 0);
                break;
            }
        }
    }
}
