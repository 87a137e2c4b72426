/*
 * Stops parent views from intercepting touch gestures on the banner pager, and returns false so
 * the pager still handles each event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final DialFragment fragment;

    BannerTouchListener(DialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.bannerPager.requestDisallowInterceptTouchEvent(true);

        return false;
    }
}
