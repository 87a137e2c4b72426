package com.rallario.view;

/** Told when a pull at the bottom of a PullToRefreshView asks for more. */
public interface OnFooterRefreshListener {
	void onFooterLoadMore(PullToRefreshView view);
}
