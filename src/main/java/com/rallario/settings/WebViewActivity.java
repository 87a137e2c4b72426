package com.rallario.settings;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.BaseActivity;

import unnamed.AppConfig;
import unnamed.UserSession;

/**
 * A page of the web site (hoenya_wap) chosen by the extra type_web: 2 is the feedback page.
 * The page is given the session id so it knows who writes.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		findViewById(R.id.set_back_fh).setVisibility(View.VISIBLE);
		findViewById(R.id.set_back_fh).setOnClickListener(this);
		((TextView) findViewById(R.id.content_id)).setText(R.string.feedback_title);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConfig.getInstance().getWapUrl() + "feedback?ssid=" + UserSession.getInstance().getUserSsid());
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
