/*
 * Fills the balance and validity lines first from BalanceRepository's cached value, then fetches a
 * fresh one on a new thread. The result comes back through onBalance, which moves to the UI thread
 * to show it or to toast a failure.
 */
package com.rallario.settings;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.rallario.R;
import com.rallario.activity.BaseActivity;
import com.rallario.view.ToastHelper;

import unnamed.Balance;
import unnamed.BalanceListener;
import unnamed.BalanceRepository;

/**
 * Shows the cached balance at once, then the one fetched on a worker thread.
 */
public class QueryBalanceActivity extends BaseActivity implements BalanceListener, View.OnClickListener {
	private TextView balanceText;
	private TextView validText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_query_balance);

		((TextView) findViewById(R.id.content_id)).setText(R.string.pay_query_balance);
		View back = findViewById(R.id.set_back_fh);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.balance_text);
		validText = (TextView) findViewById(R.id.valid_text);

		// The views are looked up above, because showBalance writes into them.
		showBalance(BalanceRepository.getCachedBalance());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The activity is passed both as the context and as the listener that gets the
				// result.
				BalanceRepository.fetchBalance(QueryBalanceActivity.this, QueryBalanceActivity.this);
			}
		}).start();
	}

	/** Called on the worker thread. */
	@Override
	public void onBalance(final int code, final Balance balance) {
		// Views may only be changed on the UI thread, so the result is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any non-zero code is a failure and leaves the values already shown in place.
				if (code == 0) {
					showBalance(balance);
				} else {
					new ToastHelper(QueryBalanceActivity.this).show(
							getString(R.string.request_failinfo), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private void showBalance(Balance balance) {
		// A null balance, such as an empty cache, leaves the layout's texts as they are.
		if (balance != null) {
			balanceText.setText(getString(R.string.pay_balance, balance.getBalance()));
			validText.setText(getString(R.string.pay_valid, balance.getValidDate()));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
