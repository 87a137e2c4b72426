/*
 * Runs the dial tab's ad-loading steps on its looper: message 2, sent from onCreate, shows the
 * loading dialog with a fixed waiting text and starts AdLoader with the fragment as listener;
 * message 3, sent from onDialResult, closes the dialog and builds the banner. Other values do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DialHandler extends Handler {
    final DialFragment fragment;

    DialHandler(DialFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                fragment.dismissProgress();
                fragment.initBanner();
                break;
            case 2:
                fragment.showProgress("正在努力加载中，请耐心等待...");
                AdLoader.load(fragment.context, fragment);
        }
    }
}
