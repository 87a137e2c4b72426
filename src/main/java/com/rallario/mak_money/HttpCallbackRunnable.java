/*
 * Logs the start time, then calls requestCallback with the activity's context and number as read
 * at run time, passing the activity itself as the last argument.
 */
package com.rallario.mak_money;

import com.rallario.AppLog;

import unnamed.CallHelper;

class HttpCallbackRunnable implements Runnable {

	final ConversationActivity activity;

	HttpCallbackRunnable(ConversationActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void run() {
		AppLog.log("getHttpCallBack  Thread-->" + System.currentTimeMillis());
		CallHelper.requestCallback(activity.context, activity.number, activity);
	}
}
