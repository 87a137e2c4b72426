/*
 * Keeps the goods picture counter in step with the pager. Only page selection is handled; the two
 * scroll callbacks are left empty.
 */
package com.rallario.activity;

import android.support.v4.view.ViewPager;

/**
 * Shows the selected picture's number (from 1) beside the count.
 */
class MallPageChangeListener implements ViewPager.OnPageChangeListener {
	MallPageChangeListener(MallDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final MallDetailsActivity activity;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Pager positions start at 0, so the first picture reads 1.
		activity.pageIndexText.setText(String.valueOf(position + 1));
	}
}
