/*
 * Two-step recovery screen. Both action buttons first check the typed phone number, then send a
 * request on a new thread. The handler passes each reply back to the main thread, tagged with the
 * step that sent it. onAnswer then turns the reply's result code into a toast, the question text
 * or the returned result.
 */
package com.rallario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.view.ToastHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ContactUtil;
import unnamed.HttpClient;
import unnamed.PhoneFormatter;

/**
 * Password recovery by security question (entrance "pwd"): the question of the number typed,
 * then its answer. The recovered password goes back to the caller as result 1002 with
 * user_name and user_pwd.
 */
public class SettingMibaoActivity extends BaseActivity implements View.OnClickListener {
	private static final int questionMessage = 1;
	private static final int passwordMessage = 2;
	private EditText phoneEdit, answerEdit;
	private TextView questionText;
	private ToastHelper toastHelper;
	/**
	 * Created on the main looper so onAnswer can touch views; msg.what is the step and msg.obj is
	 * the reply, or null.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onAnswer(msg.what, (JSONObject) msg.obj);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mibao);
		toastHelper = new ToastHelper(this);
		phoneEdit = (EditText) findViewById(R.id.mibao_phone);
		answerEdit = (EditText) findViewById(R.id.mibao_answer);
		questionText = (TextView) findViewById(R.id.mibao_question);
		findViewById(R.id.mibao_question_btn).setOnClickListener(this);
		findViewById(R.id.mibao_submit).setOnClickListener(this);
		findViewById(R.id.set_back_fh).setVisibility(View.VISIBLE);
		findViewById(R.id.set_back_fh).setOnClickListener(this);
		((TextView) findViewById(R.id.content_id)).setText(R.string.mibao_title);
	}

	@Override
	public void onClick(View v) {
		// Read for every button, even back, which returns before the number is checked.
		String phone = phoneEdit.getText().toString();
		if (v.getId() == R.id.set_back_fh) {
			finish();
		} else if (!PhoneFormatter.isValidPhone(phone)) {
			toastHelper.showMessage(getString(R.string.findpwd_right_phonenumber), 0);
		} else if (v.getId() == R.id.mibao_question_btn) {
			request(questionMessage, "user/mibao?phone=" + phone);
		} else if (v.getId() == R.id.mibao_submit) {
			try {
				// The answer is URL-encoded because it is free text; the phone has already passed
				// isValidPhone.
				request(passwordMessage, "user/find_pwd?phone=" + phone + "&answer="
						+ URLEncoder.encode(answerEdit.getText().toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private void request(final int what, final String path) {
		new Thread(new Runnable() {
			public void run() {
				JSONObject json = HttpClient.getJson(SettingMibaoActivity.this, ContactUtil.getBaseUrl() + path);
				// When getJson gives null, it is still posted, and onAnswer reads it as code -1.
				handler.obtainMessage(what, json).sendToTarget();
			}
		}).start();
	}

	private void onAnswer(int what, JSONObject json) {
		// Codes: 0 is success, 1 is no such user and 3 is a wrong answer; anything else, including
		// -1 for no reply, gets the general failure text.
		int code = json == null ? -1 : json.optInt("result", -1);
		if (code == 1) {
			toastHelper.showMessage(getString(R.string.login_no_user), 0);
		} else if (code == 3) {
			toastHelper.showMessage(getString(R.string.mibao_wrong_answer), 0);
		} else if (code != 0) {
			toastHelper.showMessage(getString(R.string.request_failinfo), 0);
		} else if (what == questionMessage) {
			questionText.setText(json.optString("question"));
		} else {
			Intent data = new Intent();
			// Result 1002 carries the field's current number and the reply's pwd value back to the
			// caller.
			data.putExtra("user_name", phoneEdit.getText().toString());
			data.putExtra("user_pwd", json.optString("pwd"));
			setResult(1002, data);
			finish();
		}
	}
}
