package com.rallario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws a section header pinned over its top rows. The adapter, a
 * SectionHeaderBinder, says per position whether the header shows and fills it in; the list's
 * scroll listener calls updateHeader with the first visible position.
 */
public class PinnedHeaderListView extends ListView {
	private SectionHeaderBinder binder;
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		// The header covers the rows under it: no fading edge at the top.
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		binder = (SectionHeaderBinder) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * Shows, hides or pushes up the header for the list position at the top.
	 */
	public void updateHeader(int position) {
		if (headerView == null || binder == null) {
			return;
		}
		switch (binder.getSectionItemType(position)) {
		case SectionHeaderBinder.HEADER_GONE:
			headerVisible = false;
			break;
		case SectionHeaderBinder.HEADER_VISIBLE:
			binder.updateSectionHeader(headerView, position, -1);
			moveHeader(0);
			headerVisible = true;
			break;
		case SectionHeaderBinder.HEADER_PUSHED_UP:
			// The first row's bottom pushes the header out as it scrolls away.
			View first = getChildAt(0);
			int bottom = first == null ? headerHeight : first.getBottom();
			binder.updateSectionHeader(headerView, position, position + 1);
			moveHeader(bottom < headerHeight ? bottom - headerHeight : 0);
			headerVisible = true;
			break;
		}
	}

	private void moveHeader(int y) {
		if (headerView.getTop() != y) {
			headerView.layout(0, y, headerWidth, headerHeight + y);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
