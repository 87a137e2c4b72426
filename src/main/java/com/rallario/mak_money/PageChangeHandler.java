/*
 * Moves the ad pager to the page index carried in the message code, on the handler's thread.
 */
package com.rallario.mak_money;

import android.os.Handler;
import android.os.Message;

class PageChangeHandler extends Handler {
	final MakeMoneyActivity activity;

	PageChangeHandler(MakeMoneyActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.viewPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
