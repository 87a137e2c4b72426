/*
 * Shows the item's name, plus the month count when there is one, over a list of card kinds from
 * the pay_card_kinds array. Tapping a row opens the card recharge screen with that row's card type
 * and the same goods id and name.
 */
package com.rallario.recharge;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.BaseActivity;
import com.rallario.mak_money.ExternalRechargeableActivity;

/**
 * Lists the card kinds a goods item can be paid with; one opens the card recharge for its kind.
 * Extras: goods_id, recharge_name and, from the monthly screen, count.
 */
public class ChargingCenterActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/** Card types in list order, as ExternalRechargeableActivity's watchers know them. */
	private static final int[] CARD_TYPES = { 2, 3 };

	private int goodsId;
	private String rechargeName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_charging_center);

		goodsId = getIntent().getIntExtra("goods_id", 0);
		rechargeName = getIntent().getStringExtra("recharge_name");
		// A missing count defaults to 0, and 0 adds nothing to the summary.
		int count = getIntent().getIntExtra("count", 0);
		((TextView) findViewById(R.id.content_id)).setText(R.string.make_money);
		// A missing name gives an empty start; for example, count 3 appends a space, then 3 and
		// the month word.
		String summary = rechargeName == null ? "" : rechargeName;
		if (count > 0) {
			summary += " " + count + getString(R.string.charge_type_month);
		}
		((TextView) findViewById(R.id.recharge_summary)).setText(summary);

		ListView cardList = (ListView) findViewById(R.id.card_list);
		cardList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.pay_card_kinds)));
		cardList.setOnItemClickListener(this);

		View back = findViewById(R.id.set_back_fh);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ExternalRechargeableActivity.class);
		// The row position indexes CARD_TYPES, so row 0 opens type 2 and row 1 opens type 3. A row
		// past the array's end would throw ArrayIndexOutOfBoundsException.
		intent.putExtra("card_type", CARD_TYPES[position]);
		intent.putExtra("goods_id", goodsId);
		intent.putExtra("recharge_name", rechargeName);
		// count is not passed on: the card screen gets only the type, the goods id and the name.
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the back view has this listener, so any click here closes the screen.
		finish();
	}
}
