package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The mall tab's ad pages. With two or more ads the count is huge and positions map onto adViews
 * by modulo, so the pager loops (setupAds starts it at page 300).
 */
class MallAdPagerAdapter extends PagerAdapter {
	MallAdPagerAdapter(MallFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MallFragment fragment;

	@Override
	public int getCount() {
		return fragment.adViews.size() > 1 ? Integer.MAX_VALUE : fragment.adViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Pages stay attached and are reused when their positions come back.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Outside a layout pass, addView throws for a page that is still attached, after asking
		// for the layout that moves it to this position. The catch ignores that, and the same
		// page is returned.
		try {
			((ViewPager) container).addView((View) fragment.adViews.get(position % fragment.adViews.size()), 0);
		} catch (Exception ex) {
		}
		return fragment.adViews.get(position % fragment.adViews.size());
	}
}
