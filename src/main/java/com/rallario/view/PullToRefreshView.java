package com.rallario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallario.R;

/**
 * A vertical layout around an AdapterView, with a header above and a footer below it. Pulling the
 * list down at its top and letting go with the header shown asks for a refresh; pulling it up at
 * its bottom with the footer shown asks for more. on...RefreshComplete hides them again.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final TextView headerView;
	private final TextView footerView;
	private final int barHeight;
	private AdapterView adapterView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean refreshEnabled = true;
	private boolean refreshing;
	private int pullState;
	private int lastY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapterView = (AdapterView) getChildAt(0);
		// The header sits above the visible area; a pull moves its top margin.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		params.topMargin = -barHeight;
		addView(headerView, 0, params);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** false: pulls at the top are ignored; pulls at the bottom still ask for more. */
	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int deltaY = (int) e.getRawY() - lastY;
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = (int) e.getRawY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && !refreshing && Math.abs(deltaY) >= 10) {
			View first = adapterView.getChildAt(0);
			View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
			if (deltaY > 0 && refreshEnabled && (first == null
					|| adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= 0)) {
				pullState = PULL_DOWN;
				headerView.setText(R.string.pull_to_refresh);
			} else if (deltaY < 0 && (last == null || adapterView.getLastVisiblePosition()
					== adapterView.getCount() - 1 && last.getBottom() <= adapterView.getHeight())) {
				pullState = PULL_UP;
				footerView.setText(R.string.pull_to_load);
			}
			return pullState != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		int margin = ((LayoutParams) headerView.getLayoutParams()).topMargin;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger's way, and only in the direction of the pull.
			margin += (y - lastY) / 2;
			if (pullState != 0) {
				setTopMargin(pullState == PULL_DOWN ? Math.max(margin, -barHeight) : Math.min(margin, -barHeight));
			}
			lastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullState == PULL_DOWN && margin >= 0 && headerListener != null) {
				refreshing = true;
				setTopMargin(0);
				headerView.setText(R.string.refreshing);
				headerListener.onHeaderRefresh(this);
			} else if (pullState == PULL_UP && margin <= -2 * barHeight && footerListener != null) {
				refreshing = true;
				setTopMargin(-2 * barHeight);
				footerView.setText(R.string.loading_more);
				footerListener.onFooterLoadMore(this);
			} else {
				setTopMargin(-barHeight);
			}
			pullState = 0;
			return true;
		}
		return super.onTouchEvent(e);
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		setTopMargin(-barHeight);
	}

	public void onFooterRefreshComplete() {
		onHeaderRefreshComplete();
	}

	private void setTopMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = margin;
		headerView.setLayoutParams(params);
	}
}
