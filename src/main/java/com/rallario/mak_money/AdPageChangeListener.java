package com.rallario.mak_money;

import android.support.v4.view.ViewPager;

import com.rallario.R;

/**
 * Keeps currentPage on the page shown, so auto-scroll goes on from a swipe, and moves the dot
 * highlight.
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final MakeMoneyActivity activity;

	AdPageChangeListener(MakeMoneyActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[i].setBackgroundResource(i == position ? R.drawable.dot_press
					: R.drawable.dot_normal);
		}
	}
}
