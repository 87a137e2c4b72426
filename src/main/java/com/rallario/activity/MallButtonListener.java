package com.rallario.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the goods' phone (linkUrl). Does nothing until the details have given one.
 */
class MallButtonListener implements View.OnClickListener {
	MallButtonListener(MallDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final MallDetailsActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.linkUrl != null) {
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.linkUrl)));
		}
	}
}
