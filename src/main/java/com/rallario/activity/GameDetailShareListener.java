package com.rallario.activity;

import android.content.Intent;
import android.view.View;

import com.rallario.R;

/** The share icon: offers the game's name and download address to the apps that send text. */
class GameDetailShareListener implements View.OnClickListener {
	final GameDetailActivity activity;

	GameDetailShareListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.gameName);
		intent.putExtra(Intent.EXTRA_TEXT,
				activity.getString(R.string.game_share_text, activity.gameName, activity.gameUrl));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.game_share)));
	}
}
