package com.rallario.mak_money;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.BaseActivity;
import com.rallario.view.ToastHelper;

import unnamed.ErrorCodes;
import unnamed.ResultCallback;

/**
 * Recharges with a phone card of the kind cardType names (2: 15-digit number and 19-digit
 * password, 3: 19 and 18). The watchers limit and group the two fields; the handler shows the
 * result.
 */
public class ExternalRechargeableActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {
	int cardType;
	/** The goods id the screen was opened for, sent as goodsid. */
	int goodsId;
	String cardNumber;
	String cardPassword;

	EditText cardNumberEdit;
	EditText cardPwdEdit;
	TextView cardNumberHint;
	TextView cardPwdHint;

	ToastHelper toastHelper;
	final ExternalRechargeHandler chargeHandler = new ExternalRechargeHandler(this);
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_external_recharge);

		toastHelper = new ToastHelper(this);
		cardType = getIntent().getIntExtra("card_type", 2);
		goodsId = getIntent().getIntExtra("goods_id", 0);
		String name = getIntent().getStringExtra("recharge_name");
		((TextView) findViewById(R.id.content_id)).setText(name == null ? getString(R.string.make_money) : name);

		cardNumberEdit = (EditText) findViewById(R.id.card_number);
		cardPwdEdit = (EditText) findViewById(R.id.card_pwd);
		cardNumberHint = (TextView) findViewById(R.id.card_number_hint);
		cardPwdHint = (TextView) findViewById(R.id.card_pwd_hint);
		cardNumberEdit.addTextChangedListener(new PrimaryCardWatcher(this));
		cardPwdEdit.addTextChangedListener(new SecondaryCardWatcher(this));

		findViewById(R.id.card_confirm).setOnClickListener(this);
		View back = findViewById(R.id.set_back_fh);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_back_fh:
			finish();
			break;
		case R.id.card_confirm:
			cardNumber = cardNumberEdit.getText().toString().replace("-", "").trim();
			cardPassword = cardPwdEdit.getText().toString().replace("-", "");
			if (cardNumber.length() != numberLength() || cardPassword.length() != pwdLength()) {
				chargeHandler.sendEmptyMessage(2);
				return;
			}
			new AlertDialog.Builder(this).setMessage(getString(R.string.pay_confirm, cardNumber))
					.setPositiveButton(R.string.ensure, new RetryClickListener(this))
					.setNegativeButton(R.string.pay_cancel, new ExternalCancelListener(this))
					.create().show();
			break;
		}
	}

	int numberLength() {
		return cardType == 3 ? 19 : 15;
	}

	int pwdLength() {
		return cardType == 3 ? 18 : 19;
	}

	/** Called on the request thread; a non-zero result becomes its message code. */
	@Override
	public void onResult(int result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		chargeHandler.sendEmptyMessage(result == 0 ? 1 : ErrorCodes.toMessage(result));
	}

	void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/** Success offers only confirm, which closes the screen; a failure offers retry or close. */
	void showResult(String message, boolean success) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
				.setCancelable(false);
		if (success) {
			builder.setPositiveButton(R.string.ensure, new FinishOnClickListener(this, true));
		} else {
			builder.setPositiveButton(R.string.pay_retry, new RetryClickListener(this));
			builder.setNegativeButton(R.string.pay_close, new FinishOnClickListener(this, false));
		}
		builder.create().show();
	}

	/** The number of '-' separators in the text, so a cut at a digit count lands after them. */
	int getCursorOffset(String text) {
		int offset = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '-') {
				offset++;
			}
		}
		return offset;
	}

	/** The count typed against the limit, as HTML. */
	String buildHint(int length, int max) {
		return "<font color=\"#E61A6B\">" + length + "</font>/" + max;
	}

	/**
	 * Groups the first length characters in fours with '-'; mode 0 (the number) is trimmed first, as
	 * its watcher counts it, mode 1 (the password) is not.
	 */
	String formatCardNumber(String text, int length, int mode) {
		String plain = text.replace("-", "");
		if (mode == 0) {
			plain = plain.trim();
		}
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < plain.length() && i < length; i++) {
			if (i > 0 && i % 4 == 0) {
				grouped.append('-');
			}
			grouped.append(plain.charAt(i));
		}
		return grouped.toString();
	}
}
