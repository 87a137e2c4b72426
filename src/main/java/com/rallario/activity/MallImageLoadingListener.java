package com.rallario.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rallario.R;

/**
 * Tells the user when a goods picture can't be loaded (the page shows the fail image).
 */
class MallImageLoadingListener extends SimpleImageLoadingListener {
	MallImageLoadingListener(MallDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final MallDetailsActivity activity;

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.toastHelper.show(activity.getString(R.string.request_failinfo), 0);
	}
}
