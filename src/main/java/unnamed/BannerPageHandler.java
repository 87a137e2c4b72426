/*
 * Moves the banner pager to the page number carried in each message's what field, so page changes
 * from BannerAutoScrollRunnable are applied on this handler's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 广告真滑动效果
 */
 class BannerPageHandler extends Handler {
    final DialFragment fragment;

    BannerPageHandler(DialFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.bannerPager.setCurrentItem(msg.what);
    }
}
