/*
 * Checks the network, validates the account and password, then runs
 * GoodsManager.payWithCardPassword on a new thread with this activity as the callback. onResult
 * closes the progress dialog and posts a message code: success for 0, otherwise the code from
 * ErrorCodes.toMessage. The handler shows an alert for success and for three failure codes. Only
 * the success alert closes the screen when confirmed.
 */
package com.rallario.mak_money;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallario.R;
import com.rallario.activity.BaseActivity;
import com.rallario.defaults.NetworkUtils;
import com.rallario.view.ToastHelper;

import unnamed.ErrorCodes;
import unnamed.GoodsManager;
import unnamed.ResultCallback;
import unnamed.UserSession;

/**
 * Recharges with a card account and password. The result arrives through onResult and is
 * shown as a dialog via the handler.
 */
public class RechargeableCardActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {

	private EditText userEdit;
	private EditText pwdEdit;
	private TextView titleText;
	private TextView phoneText;

	private ProgressDialog progressDialog;

	private LinearLayout backButton;
	/**
	 * Final with a literal initializer, so it is a constant and can be a case label; it must stay
	 * distinct from 10011, 10019 and 10020.
	 */
	private final int successWhat = 1;

	private Context context;
	ToastHelper messageBox;

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void showProgress(String message) {
		// The dialog is created once and reused; each call resets its message, and a null message
		// is shown as an empty string.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(RechargeableCardActivity.this);
		}
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(message == null ? "" : message);
		progressDialog.show();
	}

	@Override
	public void onResult(int result) {
		dismissProgress();

		// A mapped code other than 10011, 10019 or 10020 matches no case below and shows nothing.
		if (result == 0) {
			handler.sendEmptyMessage(successWhat);
		} else {
			handler.sendEmptyMessage(ErrorCodes.toMessage(result));
		}
	}

	/**
	 * The no-argument constructor binds the handler to the thread that builds the activity, so its
	 * messages run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case successWhat:
				showAlert(getString(R.string.charge_success), true);
				break;
			case 10011:
				showAlert(getString(R.string.charge_fail), false);
				break;
			case 10019:
				showAlert(getString(R.string.charge_fail_jihuo), false);
				break;
			case 10020:
				showAlert(getString(R.string.charge_fail_chongfu), false);
				break;

			}
		}
	};

	/**
	 * When finishOnConfirm is true, confirming closes the screen; only a successful charge sets it.
	 */
	protected void showAlert(String message, final boolean finishOnConfirm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				RechargeableCardActivity.this);

		// Not cancelable, so the confirm button is the only way to close it.
		builder.setTitle("提示")
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.ensure),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialogInterface,
									int which) {
								if (finishOnConfirm) {
									finish();
								}
							}
						}).create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rechargeable_card);

		context = this;
		messageBox = new ToastHelper(this);

		titleText = (TextView) findViewById(R.id.content_id);
		titleText.setText(R.string.make_money);

		phoneText = (TextView) findViewById(R.id.phone_text);
		phoneText.setText(UserSession.getInstance().getPhone());

		findViewById(R.id.recharge_car).setOnClickListener(this);

		backButton = (LinearLayout) findViewById(R.id.set_back_fh);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		userEdit = (EditText) findViewById(R.id.edit_user);
		pwdEdit = (EditText) findViewById(R.id.edit_pwd);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.set_back_fh:
			finish();
			break;

		case R.id.recharge_car:

			// The network is checked before the input, so an offline tap never reaches validation
			// or the request.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				messageBox.show(getString(R.string.not_network_connon_msg),
						Toast.LENGTH_SHORT);
				return;
			}

			String username = userEdit.getText().toString();
			String password = pwdEdit.getText().toString();

			// The account needs at least 8 characters and the password at least 7; shorter input
			// shows the toast and sends nothing.
			if (username == null || username.length() <= 7 || password == null
					|| password.length() <= 6) {
				messageBox.show(getString(R.string.charge_user_pwd_null),
						Toast.LENGTH_SHORT);
				return;
			}

			// Shown before the thread starts; dismissProgress in onResult closes it.
			showProgress(getString(R.string.charge_requesting));
			// The request runs on a worker thread; onResult reaches the screen through the handler.
			new Thread(new Runnable() {
				public void run() {
					GoodsManager.payWithCardPassword(context, username, password, RechargeableCardActivity.this);
				}
			}).start();
			break;
		}
	}
}
