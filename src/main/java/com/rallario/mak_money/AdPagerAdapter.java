/*
 * Feeds the activity's adViews list to a ViewPager, one page per view, so the page count follows
 * that list's size; each view is added to the pager the first time it is asked for and is never
 * removed.
 */
package com.rallario.mak_money;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * One page per ad view of the activity; views stay attached once added.
 */
class AdPagerAdapter extends PagerAdapter {
	final MakeMoneyActivity activity;

	AdPagerAdapter(MakeMoneyActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public int getCount() {
		return activity.adViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = (View) activity.adViews.get(position);
		// A view that already has a parent is still in the pager, and adding it again would throw.
		if (view.getParent() == null) {
			((ViewPager) container).addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}
}
