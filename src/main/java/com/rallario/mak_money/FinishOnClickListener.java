/*
 * Dialog button handler that finishes the activity on click only when it was built with
 * finishOnConfirm true; otherwise the click does nothing here.
 */
package com.rallario.mak_money;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ExternalRechargeableActivity activity;
	private final boolean finishOnConfirm;

	FinishOnClickListener(ExternalRechargeableActivity activityRef, boolean finishOnConfirm) {
		activity = activityRef;
		this.finishOnConfirm = finishOnConfirm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (finishOnConfirm) {
			activity.finish();
		}
	}
}
