/*
 * Runs HomeFragment's loading steps on the handler's looper. Code 1 shows the progress dialog and
 * starts AdLoader, 2 hides the dialog and builds the ads, and 3 hides it and pads the grid; other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    final HomeFragment owner;

    HomeHandler(final HomeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case HomeFragment.MSG_START_LOAD: {
                owner.showLoading();
                AdLoader.load(owner.context, owner);
                break;
            }
            case HomeFragment.MSG_ADS_READY: {
                owner.hideLoading();
                owner.setupAds();
                break;
            }
            case HomeFragment.MSG_GRID_READY: {
                owner.hideLoading();
                owner.padGridItems();
                break;
            }
        }
    }
}
