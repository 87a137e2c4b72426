package com.rallario.activity;

import android.view.View;

/** The title bar's back: closes the game details. */
class GameDetailBackListener implements View.OnClickListener {
	final GameDetailActivity activity;

	GameDetailBackListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
