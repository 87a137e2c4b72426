/*
 * Shows short text notices through Android's Toast, using the context given at construction;
 * showMessage only forwards to show.
 */
package com.rallario.view;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    /**
     * duration goes straight to Toast, such as Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void show(String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public void showMessage(String msg, int duration) {
        show(msg, duration);
    }
}
