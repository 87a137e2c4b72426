/*
 * Back control of the goods details screen: a click finishes that activity.
 */
package com.rallario.activity;

import android.view.View;

class MallBackListener implements View.OnClickListener {
	MallBackListener(MallDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final MallDetailsActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
