package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Switches pages on the Looper thread that created the fragment, whoever sends the message.
 */
class PageSwitchHandler extends Handler {
    final HomeFragment owner;

    PageSwitchHandler(final HomeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The message code is the page index to show
        owner.viewPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
