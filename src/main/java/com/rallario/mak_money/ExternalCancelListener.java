/*
 * Dialog button handler that only cancels the dialog; the activity reference it keeps is not read
 * here.
 */
package com.rallario.mak_money;

import android.content.DialogInterface;

class ExternalCancelListener implements DialogInterface.OnClickListener {
	final ExternalRechargeableActivity activity;

	ExternalCancelListener(ExternalRechargeableActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
