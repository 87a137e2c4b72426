package com.rallario.mak_money;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the auto-scroll while a finger is on the banner; returning false lets the pager swipe.
 */
class AdTouchListener implements View.OnTouchListener {
	final MakeMoneyActivity activity;

	AdTouchListener(MakeMoneyActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		activity.autoScroll = action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL;
		return false;
	}
}
