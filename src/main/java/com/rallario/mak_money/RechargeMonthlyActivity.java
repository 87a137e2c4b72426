/*
 * Lets the user pick a quantity of one package and shows the total price. onCreate reads the name,
 * goods id, unit price and unit from the launching intent, then fills the texts. The plus and
 * minus buttons change the count, which never drops below 1, and refresh the texts. The recharge
 * button hands the goods id, count and name on to ChargingCenterActivity.
 */
package com.rallario.mak_money;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.BaseActivity;
import com.rallario.recharge.ChargingCenterActivity;
import com.rallario.view.ToastHelper;

public class RechargeMonthlyActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private ToastHelper toastHelper;
	private Context context;
	private LinearLayout backButton;
	/**
	 * Quantity chosen; it starts at 1 and the minus button never takes it lower.
	 */
	private int count = 1;
	private ImageView minusButton, plusButton;
	private TextView priceText, countText;
	/**
	 * Unit price from the 'price' extra, 0 when the extra is missing.
	 */
	private int price;
	private String unit;
	private String rechargeName;
	private int goodsId;

	/**
	 * Shows the count with its suffix, and price * count with the suffix for the unit; price 10,
	 * count 3 and unit 'yuan' show 30 followed by the yuan suffix. A unit other than the three
	 * handled leaves the price text unchanged.
	 */
	private void updatePriceText() {
		countText.setText(count + getString(R.string.charge_type_month));
		if (unit.equals("yuan")) {
			priceText.setText((price * count)
					+ getString(R.string.charge_type_yuan));
			
		} else if (unit.equals("gold")) {
			priceText.setText((price * count)
					+ getString(R.string.charge_type_gold));
			
		}else if (unit.equals("gold_gift")) {
			priceText.setText((price * count)
					+ getString(R.string.charge_type_gold_gift));
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_monthly);

		context = this;
		toastHelper = new ToastHelper(this);

		titleText = (TextView) findViewById(R.id.content_id);
		titleText.setText(getString(R.string.make_money));
		rechargeName = getIntent().getStringExtra("recharge_name");
		goodsId = getIntent().getIntExtra("goods_id", 0);
		price = getIntent().getIntExtra("price", 0);
		// Read before the first updatePriceText call, which compares it.
		unit = getIntent().getStringExtra("unit");

		countText = (TextView) findViewById(R.id.package_count);
		priceText = (TextView) findViewById(R.id.package_money);

		minusButton = (ImageView) findViewById(R.id.jian_image);
		minusButton.setOnClickListener(this);
		plusButton = (ImageView) findViewById(R.id.jia_image);
		plusButton.setOnClickListener(this);

		findViewById(R.id.immediately_recharge).setOnClickListener(this);

		backButton = (LinearLayout) findViewById(R.id.set_back_fh);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		// Fills both texts for count 1 before any click.
		updatePriceText();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.set_back_fh:
			finish();
			break;
		case R.id.jia_image:
			count++;
			updatePriceText();
			break;
		case R.id.jian_image:
			// At 1 the click is ignored, so the count never reaches 0.
			if (count != 1) {
				count--;
				updatePriceText();
			}
			break;
		case R.id.immediately_recharge:
			// The price is not passed on; the next screen gets only the goods id, count and name.
			Intent intent = new Intent(this, ChargingCenterActivity.class);

			intent.putExtra("goods_id", goodsId);
			intent.putExtra("count", count);
			intent.putExtra("recharge_name", rechargeName);

			startActivity(intent);

			break;
		}
	}
}
