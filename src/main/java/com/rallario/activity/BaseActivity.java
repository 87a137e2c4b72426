/*
 * Common Activity superclass with no members of its own.
 */
package com.rallario.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
