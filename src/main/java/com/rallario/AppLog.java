/*
 * Writes messages to the Android log under one fixed tag, at info or debug level, but only while
 * the shared public enabled flag is true.
 */
package com.rallario;

import android.util.Log;

/**
 * Logging that config.properties switches on with printf_log.
 */
public class AppLog {
    private static final String TAG = "rallario";
    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
