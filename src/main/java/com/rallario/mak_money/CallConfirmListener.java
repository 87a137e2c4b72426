/*
 * Dialog button handler that places a call with the activity's phoneNumber and contactName as they
 * are at click time.
 */
package com.rallario.mak_money;

import android.content.DialogInterface;

class CallConfirmListener implements DialogInterface.OnClickListener {
    final ContactDetailsActivity activity;

    CallConfirmListener(ContactDetailsActivity activityRef) {
        activity = activityRef;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
       activity.callContact(activity.phoneNumber, activity.contactName);
    }

}
