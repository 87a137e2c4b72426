package com.rallario.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallario.R;

import unnamed.GameJsonRequest;

/**
 * what 1 shows progress and loads the tag's first page on a worker thread; what 2 shows the goods
 * parsed so far. Any other value is an error code: a system-error toast with the code appended.
 */
class HotHandler extends Handler {
	HotHandler(HotActivity activity) {
		super();
		this.activity = activity;
	}

	final HotActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HotActivity.loadMessage:
			activity.showProgressDialog(activity.getString(R.string.processing));
			new Thread(new Runnable() {
				@Override
				public void run() {
					GameJsonRequest.request(activity, activity.tagUrl, activity);
				}
			}).start();
			break;
		case HotActivity.successMessage:
			activity.dismissProgressDialog();
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			activity.dismissProgressDialog();
			Toast.makeText(activity, activity.getString(R.string.system_error) + msg.what, Toast.LENGTH_SHORT).show();
		}
	}
}
