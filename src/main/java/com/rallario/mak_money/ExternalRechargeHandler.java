/*
 * Turns recharge message codes into UI on the handler's thread. Code 3 shows a progress dialog and
 * starts a worker thread that sends the card request. Codes 1, 2, 10011, 10019 and 10020 go to
 * showResult, with success true only for 1. Any other code shows a toast with the code appended.
 */
package com.rallario.mak_money;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallario.R;

class ExternalRechargeHandler extends Handler {
	final ExternalRechargeableActivity activity;

	ExternalRechargeHandler(ExternalRechargeableActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.showProgress(activity
					.getString(R.string.charge_requesting));
			new Thread(new ChargeRequestRunnable(this)).start();
			break;
		case 2:
			activity.showResult(activity.getString(R.string.charge_user_pwd_null),false);
			break;
		case 1:
			activity.showResult(activity.getString(R.string.charge_success),true);
			break;
		case 10011:
			activity.showResult(activity.getString(R.string.charge_fail),false);
			break;
		case 10019:
			activity.showResult(activity.getString(R.string.charge_fail_jihuo),false);
			break;
		case 10020:
			activity.showResult(activity
					.getString(R.string.charge_fail_chongfu),false);
			break;
		default:
			// For example, code 500 shows the charge_other_fail text immediately followed by 500.
			activity.toastHelper.show(
					new StringBuilder(activity.getString(R.string.charge_other_fail))
							.append(msg.what).toString(), Toast.LENGTH_SHORT);
			break;
		}
	}
}
