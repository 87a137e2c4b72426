/*
 * Keeps HomeFragment in step with the ad pager. The selected position becomes owner.pageIndex, so
 * auto-scroll continues from the page the user chose, and the dot for that ad is highlighted.
 */
package unnamed;

import android.support.v4.view.ViewPager;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment owner;
    private int lastIndex;

    AdPageChangeListener(final HomeFragment fragment) {
        owner = fragment;
        lastIndex = 0;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        owner.pageIndex = position;
        if (owner.dots.length > 0) {
            // For example, position 301 with 3 dots highlights 301 % 3 = 1.
            owner.updateDots(position % owner.dots.length);
        }
    }
}
