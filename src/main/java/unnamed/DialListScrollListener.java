/*
 * Whenever the dial tab's number-search list changes scroll state, asks the host activity to
 * refresh through activityCallback, which onAttach has set.
 */
package unnamed;

import android.widget.AbsListView;

class DialListScrollListener implements AbsListView.OnScrollListener {
    final DialFragment fragment;

    DialListScrollListener(DialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.activityCallback.onRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
