package com.rallario.recharge;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the dialog closes the screen that showed it.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;

    public DialogCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
