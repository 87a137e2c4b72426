package com.rallario.activity;

/**
 * The pull at the top: the list keeps what it has loaded, so this only closes the header.
 */
class HotHeaderRefreshRunnable implements Runnable {
	HotHeaderRefreshRunnable(HotActivity activity) {
		super();
		this.activity = activity;
	}

	final HotActivity activity;

	@Override
	public void run() {
		activity.refreshView.onHeaderRefreshComplete();
	}
}
