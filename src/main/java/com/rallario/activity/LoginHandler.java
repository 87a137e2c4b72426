/*
 * Main-thread handler for the login screen. A start message copies the typed name and password,
 * runs login on a new thread and hands the code returned to the activity's onMallResult. Each
 * other what shows a toast for its code.
 */
package com.rallario.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rallario.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ContactUtil;
import unnamed.HttpClient;
import unnamed.UserSession;

/**
 * The login screen's messages: 1 starts the login request on a worker thread, 2 is a login that
 * worked, 10000 + code a login the server refused (9999: no answer).
 */
class LoginHandler extends Handler {
	private final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		// Bound to the main looper, so the dialog and toast calls run on the UI thread whichever
		// thread builds the handler.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LoginActivity.startLoginMessage:
			activity.showProgressDialog(activity.getString(R.string.login_progress));
			// Copied before the thread starts, so the request uses the values as they were at the
			// time of the message.
			final String phone = activity.userName, pwd = activity.password;
			new Thread(new Runnable() {
				public void run() {
					activity.onMallResult(login(phone, pwd));
				}
			}).start();
			break;
		case LoginActivity.loginSuccessMessage:
			activity.toastHelper.showMessage(activity.getString(R.string.login_ok), 0);
			activity.finish();
			break;
		case 9999:
			activity.toastHelper.showMessage(activity.getString(R.string.request_failinfo), 0);
			break;
		case 10001:
			activity.toastHelper.showMessage(activity.getString(R.string.login_no_user), 0);
			break;
		case 10002:
			activity.toastHelper.showMessage(activity.getString(R.string.login_wrong_pwd), 0);
			break;
		default:
			// Unlisted codes show the system-error text with 10000 taken off; for example, what
			// 10005 shows code 5.
			activity.toastHelper.showMessage(activity.getString(R.string.system_error) + (msg.what - 10000), 0);
			break;
		}
	}

	// Signs in and keeps the session; the server's result code, -1 when there is no answer.
	int login(String phone, String pwd) {
		try {
			JSONObject json = HttpClient.getJson(activity, ContactUtil.getBaseUrl() + "user/login?phone="
					+ URLEncoder.encode(phone, "UTF-8") + "&pwd=" + URLEncoder.encode(pwd, "UTF-8"));
			// A null reply, or one without a result, gives -1. Only 0 stores the session, with the
			// reply's ssid.
			int code = json == null ? -1 : json.optInt("result", -1);
			if (code == 0) {
				UserSession.getInstance().setSession(phone, json.optString("ssid"));
			}
			return code;
		} catch (UnsupportedEncodingException e) {
			return -1;
		}
	}
}
