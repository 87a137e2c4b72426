/*
 * Supplies the home ad pages to the ViewPager by reading HomeFragment's lists directly. Each
 * position maps to adViews[position % size], so a few prebuilt frames repeat across a very large
 * page count that starts at item 300.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class AdPagerAdapter extends PagerAdapter {
    final HomeFragment owner;

    AdPagerAdapter(final HomeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public int getCount() {
        // More than one ad: report a huge count so the pager loops
        if (owner.adImageUrls.size() == 0) {
            owner.adPageCount = 0;
        } else if (owner.adImageUrls.size() == 1) {
            owner.adPageCount = 1;
        } else if (owner.adImageUrls.size() > 1) {
            owner.adPageCount = Integer.MAX_VALUE;
        }
        return owner.adPageCount;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(final View container, final int position, final Object object) {
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        // destroyItem never removes views, so a position can map to a view that is already
        // attached. addView then throws IllegalStateException, which is caught so that the
        // attached view is still returned.
        try {
            ((ViewPager) container).addView((View) owner.adViews.get(position % owner.adViews.size()), 0);
        } catch (Exception ex) {
        }
        return owner.adViews.get(position % owner.adViews.size());
    }

    @Override
    public void finishUpdate(final View view) {
    }

    @Override
    public void startUpdate(final View view) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(final Parcelable parcelable, final ClassLoader loader) {
    }
}
