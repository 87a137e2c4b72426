/*
 * Dialog button handler whose only action is cancelling the dialog; this class never reads the
 * activity reference it stores.
 */
package com.rallario.mak_money;

import android.content.DialogInterface;

class ContactCancelListener implements DialogInterface.OnClickListener {
    final ContactDetailsActivity activity;

    ContactCancelListener(ContactDetailsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
