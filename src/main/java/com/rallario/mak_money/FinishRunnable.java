/*
 * Runnable whose only action is finishing the conversation activity when run.
 */
package com.rallario.mak_money;

class FinishRunnable implements Runnable {
	final ConversationActivity activity;

	FinishRunnable(ConversationActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
