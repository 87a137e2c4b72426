/*
 * Keeps the fragment's current page index and its indicator dots in step with the ad pager.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.rallario.R;

class MallAdPageChangeListener implements ViewPager.OnPageChangeListener {
	MallAdPageChangeListener(MallFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MallFragment fragment;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentItem = position;
		// The raw position can exceed the ad count, so the dot is position modulo the size: with 3
		// ads, page 301 lights dot 1.
		updateDots(position % fragment.adViews.size());
	}

	/**
	 * Does nothing until setupAds has created the dots array.
	 */
	private void updateDots(int selectedDot) {
		if (fragment.dots != null) {
			for (int i = 0; i < fragment.dots.length; i++) {
				if (i == selectedDot) {
					fragment.dots[i]
							.setBackgroundResource(R.drawable.dot_press);
				} else {
					fragment.dots[i]
							.setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}
}
