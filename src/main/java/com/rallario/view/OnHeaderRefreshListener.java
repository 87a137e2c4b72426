package com.rallario.view;

/** Told when a pull at the top of a PullToRefreshView asks for a refresh. */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
