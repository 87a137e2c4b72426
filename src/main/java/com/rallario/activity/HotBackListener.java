/*
 * Back control of HotActivity: a click finishes the activity it was given.
 */
package com.rallario.activity;

import android.view.View;

class HotBackListener implements View.OnClickListener {
	HotBackListener(HotActivity activity) {
		super();
		this.activity = activity;
	}

	final HotActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
