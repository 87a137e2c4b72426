/*
 * Copies the selected page of a DialFragment pager into owner.pageIndex and highlights the
 * matching dot.
 */
package unnamed;

import android.support.v4.view.ViewPager;

class ToolPageChangeListener implements ViewPager.OnPageChangeListener {
    final DialFragment owner;
    private int lastIndex;

    ToolPageChangeListener(final DialFragment fragment) {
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
        // There is no length check here, so dots must be non-empty: a modulo by zero throws
        // ArithmeticException.
        owner.updateDots(position % owner.dots.length);
    }
}
