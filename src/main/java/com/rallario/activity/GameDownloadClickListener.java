package com.rallario.activity;

import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.rallario.R;

import java.io.File;

import unnamed.Downloader;
import unnamed.FileResultHandler;
import unnamed.FileTaskCallback;

/**
 * The download button of a game offered for install. The network is the one read when the data
 * loaded: without it a message says so, with it the game file is fetched to localPath (the folder
 * is already part of that path; the icon is not used).
 */
class GameDownloadClickListener implements View.OnClickListener, FileTaskCallback {
	final GameDetailActivity activity;
	private final String url, localPath;
	private final NetworkInfo networkInfo;
	private final Downloader downloader;

	GameDownloadClickListener(GameDetailActivity activity, String url, NetworkInfo networkInfo,
			Downloader downloader, String localFolder, String localPath, String iconUrl) {
		this.activity = activity;
		this.url = url;
		this.networkInfo = networkInfo;
		this.downloader = downloader;
		this.localPath = localPath;
	}

	@Override
	public void onClick(View v) {
		if (networkInfo == null || !networkInfo.isConnected()) {
			Toast.makeText(activity, R.string.not_network_connon_msg, Toast.LENGTH_SHORT).show();
			return;
		}
		downloader.download(url, new FileResultHandler(new File(localPath), this));
	}

	@Override
	public void onFileResult(String url, File file, boolean ok) {
		Toast.makeText(activity, ok ? R.string.game_download_done : R.string.game_download_fail,
				Toast.LENGTH_SHORT).show();
	}
}
