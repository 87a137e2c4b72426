/*
 * Adapter for HotActivity's goods list. Its row count is a snapshot taken on each
 * notifyDataSetChanged, while rows read goodsList directly. Each reused row carries its goods id
 * as the view tag, which the click handler reads.
 */
package com.rallario.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallario.R;

import unnamed.Goods;

/**
 * The tag's goods (HotActivity.goodsList): picture, description, price and the struck-through
 * former price. A row opens the goods details.
 */
class HotGoodsAdapter extends BaseAdapter implements View.OnClickListener {
	HotGoodsAdapter(HotActivity activity) {
		super();
		this.activity = activity;
	}

	final HotActivity activity;
	/** goodsList grows on the loading thread; the rows follow it on notifyDataSetChanged. */
	private int count;

	@Override
	public void notifyDataSetChanged() {
		count = activity.goodsList.size();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return activity.goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.hot_item, parent, false);
			// The listener is set once, on a new row only; the tag set below changes each time the
			// row is reused.
			view.setOnClickListener(this);
		}
		Goods goods = (Goods) activity.goodsList.get(position);
		activity.imageLoader.displayImage(goods.getPic(), (ImageView) view.findViewById(R.id.hot_image),
				activity.imageOptions);
		((TextView) view.findViewById(R.id.hot_des)).setText(goods.getDes());
		((TextView) view.findViewById(R.id.hot_price)).setText("￥" + goods.getPrice());
		TextView bPrice = (TextView) view.findViewById(R.id.hot_bprice);
		// A missing former price gives an empty field. The strike flag is OR-ed in on each bind,
		// so a row that already has it is left unchanged.
		bPrice.setText(goods.getBPrice() == null ? "" : "￥" + goods.getBPrice());
		bPrice.setPaintFlags(bPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		view.setTag(goods.getGoodsId());
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MallDetailsActivity.class);
		// Reads the id stored by getView, so the goods the row shows now is opened even after
		// reuse.
		intent.putExtra("goods_id", (String) v.getTag());
		activity.startActivity(intent);
	}
}
