package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Maps every pager position onto owner.bannerViews by modulo, so several views can repeat across a
 * very large page count.
 */
class GalleryPagerAdapter extends PagerAdapter {
    final DialFragment owner;

    GalleryPagerAdapter(final DialFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public int getCount() {
        // A single page stays fixed, otherwise the pager loops endlessly
        if (owner.bannerViews.size() == 1) {
            owner.pageCount = 1;
        } else {
            // With Integer.MAX_VALUE pages, position % size picks the view. For example, position
            // 7 with 3 views shows view 1.
            owner.pageCount = 0x7fffffff;
        }
        return owner.pageCount;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(final View container, final int position, final Object object) {
        // Views stay attached and are kept in owner.bannerViews, so the same instances come back
        // when their positions return.
        return;
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        // addView throws if the view still has a parent. The catch swallows that, and loadingView
        // then stays VISIBLE.
        try {
            owner.loadingView.setVisibility(View.VISIBLE);
            ((ViewPager) container).addView((View) owner.bannerViews.get(position % owner.bannerViews.size()), 0);
            owner.loadingView.setVisibility(View.GONE);
        } catch (Exception ex) {
        }
        return owner.bannerViews.get(position % owner.bannerViews.size());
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
