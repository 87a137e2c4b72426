/*
 * Logs a user in with a phone number and a password. onClick checks connectivity and validates the
 * input. Only valid input posts startLoginMessage to the handler. The outcome comes back through
 * onMallResult, which closes the progress dialog and posts either loginSuccessMessage or a mapped
 * error code. The forgotten-password screen is started for a result. When it returns both
 * credentials, they are filled in and login starts automatically.
 */
package com.rallario.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.accesspoint.AccessPointActivity;
import com.rallario.view.ToastHelper;

import unnamed.ErrorCodes;
import unnamed.MallResultListener;
import unnamed.PhoneFormatter;

public class LoginActivity extends BaseActivity implements View.OnClickListener, MallResultListener {
	private LinearLayout loginButton;
	private EditText userNameEdit, passwordEdit;
	String userName, password;
	ToastHelper toastHelper;
	Context context;
	private boolean loginInProgress = false;
	private LinearLayout backLayout;
	private TextView titleText, forgetPwdText, switchAccessText;
	private ProgressDialog progressDialog;
	static final int startLoginMessage = 1;
	static final int loginSuccessMessage = 2;
	private Handler handler = new LoginHandler(this);

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(msg == null ? "" : msg);
		progressDialog.show();
	}
	@Override
	public void onMallResult(int code) {
		dismissProgressDialog();
		if (code == 0) {
			handler.sendEmptyMessage(loginSuccessMessage);
		} else{
			handler.sendEmptyMessage(ErrorCodes.toMessage(code));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code. Any screen that returns result code
		// 1002 with these extras will trigger this branch.
		switch (resultCode) {
		case 1002:
			userName = data.getStringExtra("user_name");
			password = data.getStringExtra("user_pwd");
			// Login starts automatically only when both the user name and the password are
			// non-empty. A returned name alone just fills the name field.
			if (userName != null && userName.length() > 0) {
				userNameEdit.setText(userName);
				if (password != null && password.length() > 0) {
					passwordEdit.setText(password);
					handler.sendEmptyMessage(startLoginMessage);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.forget_pwd) {
			Intent intent = new Intent(context,	SettingMibaoActivity.class);
			intent.putExtra("entrance", "pwd");
			// Request code 1002 matches the result code that onActivityResult looks for.
			startActivityForResult(intent, 1002);
		} else if (i == R.id.set_back_fh) {
			finish();
		} else if (i == R.id.login_id) {
			// When offline, a toast is shown and the fields are not read at all.
			boolean network = com.rallario.defaults.NetworkUtils.isConnected(context);
			if (!network) {
				toastHelper.showMessage(getString(R.string.not_network_connon_msg), 0);
			} else {
				userName = userNameEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// The phone number must pass PhoneFormatter.isValidPhone. The password must be 6
				// to 12 characters inclusive: "abc12" (5) is rejected, 12 characters pass, and 13
				// are rejected. Any failure shows a toast and no message is posted.
				if (userName == null || userName.length() < 1
						|| (!PhoneFormatter.isValidPhone(userName))) {
					toastHelper.showMessage(getString(R.string.findpwd_right_phonenumber), 0);
				} else if (password == null || password.length() < 1
						|| password.length() < 6 || password.length() > 12) {
					toastHelper.showMessage(getString(R.string.pwd_null), 0);
				} else {
					handler.sendEmptyMessage(startLoginMessage);
				}
			}
		} else if (i == R.id.text_point) {
			boolean network = com.rallario.defaults.NetworkUtils.isConnected(context);
			if (!network) {
				toastHelper.showMessage(getString(R.string.not_network_connon_msg), 0);
			} else
				startActivity(new Intent(context, AccessPointActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		context = LoginActivity.this;
		toastHelper = new ToastHelper(this);
		loginButton = (LinearLayout) findViewById(R.id.login_id);
		loginButton.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.edit_name);
		passwordEdit = (EditText) findViewById(R.id.edit_pwd);
		forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
		forgetPwdText.setOnClickListener(this);
		forgetPwdText.setText(getString(R.string.welcome_manual_forgetpws));
		switchAccessText = (TextView)findViewById(R.id.text_point);
		switchAccessText.setOnClickListener(this);
		// Html.fromHtml renders the second string underlined and coloured, directly after the
		// plain first string.
		switchAccessText.setText(Html.fromHtml(getString(R.string.no_login) + "<u><font color=#E61A6B>"
				+ getString(R.string.swith_access) + "</font></u>"));
		backLayout = (LinearLayout) findViewById(R.id.set_back_fh);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.content_id);
		titleText.setText("登录");
	}
}
