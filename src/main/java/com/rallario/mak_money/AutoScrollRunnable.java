/*
 * Moves the ad pager forward on a timer: each run moves currentPage on by one, wrapping to 0 after
 * the last ad view, and sends the new index to pageHandler as the message code.
 */
package com.rallario.mak_money;

import com.rallario.AppLog;

class AutoScrollRunnable implements Runnable {
	final MakeMoneyActivity activity;

	AutoScrollRunnable(MakeMoneyActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void run() {
		// The next step is scheduled before the flag check, so the loop keeps running while
		// autoScroll is false and starts stepping again once it is true.
		activity.scrollHandler.postDelayed(activity.scrollRunnable, 3000);

		if (activity.autoScroll) {
			if (activity.currentPage == activity.adViews.size() - 1) {
				activity.currentPage = 0;
			} else {
				activity.currentPage++;
			}

			AppLog.log("currentItem-->" + activity.currentPage);

			activity.pageHandler.sendEmptyMessage(activity.currentPage);
		}
	}
}
