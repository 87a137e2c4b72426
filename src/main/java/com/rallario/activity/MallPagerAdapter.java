/*
 * Serves prebuilt views from adPages to the pager. Each page's key object is the view itself,
 * added to the pager when needed and removed when dropped.
 */
package com.rallario.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * One page per goods picture, from the activity's adPages.
 */
class MallPagerAdapter extends PagerAdapter {
	MallPagerAdapter(MallDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final MallDetailsActivity activity;

	@Override
	public int getCount() {
		return activity.adPages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = (View) activity.adPages.get(position);
		((ViewPager) container).addView(page);
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
