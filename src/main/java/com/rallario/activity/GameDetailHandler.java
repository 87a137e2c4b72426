package com.rallario.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallario.R;

import unnamed.GameJsonRequest;

/**
 * what 1 shows progress and requests the game on a worker thread, and what 2 dismisses it and
 * fills the screen. Any other value (10000 + a server code) dismisses it and shows a
 * system-error toast with the value appended.
 */
class GameDetailHandler extends Handler {
	final GameDetailActivity activity;

	GameDetailHandler(GameDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GameDetailActivity.loadingMessage:
			activity.showProgressDialog(activity.getString(R.string.game_loading));
			new Thread(new Runnable() {
				@Override
				public void run() {
					GameJsonRequest.request(activity, activity.infoUrl, activity);
				}
			}).start();
			break;
		case GameDetailActivity.dataLoadedMessage:
			activity.dismissProgressDialog();
			activity.loadGameInfo();
			break;
		default:
			activity.dismissProgressDialog();
			Toast.makeText(activity, activity.getString(R.string.system_error) + msg.what, Toast.LENGTH_SHORT).show();
		}
	}
}
