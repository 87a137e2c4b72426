package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the home ScrollView from taking a sideways swipe of the ad pager; the pager still handles
 * the touch itself.
 */
class AdTouchListener implements View.OnTouchListener {
    final HomeFragment owner;

    AdTouchListener(final HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        owner.viewPager.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
