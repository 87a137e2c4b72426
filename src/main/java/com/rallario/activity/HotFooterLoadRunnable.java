package com.rallario.activity;

import unnamed.RecordJsonRequest;

/**
 * The pull at the bottom: loads the page the last reply named in "nextpage", if it named one, on a
 * worker thread, and closes the footer.
 */
class HotFooterLoadRunnable implements Runnable {
	HotFooterLoadRunnable(HotActivity activity) {
		super();
		this.activity = activity;
	}

	final HotActivity activity;

	@Override
	public void run() {
		if (activity.nextPage != -1) {
			// Taken: only a reply that names a further page allows another load.
			activity.nextPage = -1;
			final String url = activity.nextPageUrl;
			new Thread(new Runnable() {
				@Override
				public void run() {
					RecordJsonRequest.request(activity, url, activity);
				}
			}).start();
		}
		activity.refreshView.onFooterRefreshComplete();
	}
}
