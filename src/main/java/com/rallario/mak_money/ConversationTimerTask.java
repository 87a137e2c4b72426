/*
 * Timer callback whose only action is posting message 3 to the activity's timerHandler, so that
 * work runs on the handler's thread.
 */
package com.rallario.mak_money;

import java.util.TimerTask;

class ConversationTimerTask extends TimerTask {
	final ConversationActivity activity;

	ConversationTimerTask(ConversationActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void run() {
		activity.timerHandler.sendEmptyMessage(3);
	}
}
