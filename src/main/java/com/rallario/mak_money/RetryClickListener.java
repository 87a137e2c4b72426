/*
 * Dialog button handler whose only action is sending message 3 to the activity's chargeHandler;
 * ExternalRechargeHandler treats 3 as the start of a card request.
 */
package com.rallario.mak_money;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final ExternalRechargeableActivity activity;

	RetryClickListener(ExternalRechargeableActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.chargeHandler.sendEmptyMessage(3);
	}

}
