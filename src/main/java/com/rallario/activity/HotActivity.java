/*
 * Lists the goods for one tag passed in the intent, with pull-to-refresh and load-more paging.
 * onCreate builds tagUrl, attaches HotGoodsAdapter to the list, and posts loadMessage to the
 * handler. The first page arrives through onResult and later pages through onLoadMoreResult. Both
 * parse into the shared goodsList and then post successMessage. Each parse also updates nextPage
 * and nextPageUrl, which the following load-more request can use.
 */
package com.rallario.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.view.OnFooterRefreshListener;
import com.rallario.view.OnHeaderRefreshListener;
import com.rallario.view.PullToRefreshView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactUtil;
import unnamed.ErrorCodes;
import unnamed.GameJsonListener;
import unnamed.Goods;
import unnamed.RecordJsonListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotActivity extends Activity implements
		OnHeaderRefreshListener, OnFooterRefreshListener, GameJsonListener,
		RecordJsonListener {
	/**
	 * Raw list of Goods shared by both result callbacks. Parsing only appends to it, so items from
	 * the first page and every later page accumulate here.
	 */
	ArrayList goodsList = new ArrayList();
	String tagUrl, tag, responseData,responseBody,nextPageUrl;
	TextView titleText;
	LinearLayout backLayout;
	Context context;
	ProgressDialog progressDialog;
	protected ImageLoader imageLoader= ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	HotGoodsAdapter adapter;
	PullToRefreshView refreshView;
	private ListView listView;
	/**
	 * Holds -1 until a response carries "nextpage". It keeps its last value when a later response
	 * omits the key.
	 */
	int nextPage=-1;
	static final int loadMessage = 1;
	static final int successMessage = 2;
	private Handler handler = new HotHandler(this);
	final void dismissProgressDialog() {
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
	/**
	 * Appends each entry of "goodslist" to goodsList. A key missing from an entry leaves that
	 * Goods field unset. On a JSONException, items added before the failure remain.
	 */
	private void parseGoodsList(String responseData) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(responseData);

			if (jsonObject.has("goodslist")) {
				JSONArray goodsArray = jsonObject.getJSONArray("goodslist");
				for (int k = 0; k < goodsArray.length(); k++) {
					Goods goods = new Goods();
					JSONObject goodsObject = goodsArray.getJSONObject(k);

					if (goodsObject.has("goodsid")) {
						goods.setGoodsId(goodsObject.getString("goodsid"));
					}
					if (goodsObject.has("pic")) {
						goods.setPic(goodsObject.getString("pic"));
						AppLog.log("goodspic45662-->>"+goodsObject.getString("pic"));
					}
					if (goodsObject.has("des")) {
						goods.setDes(goodsObject.getString("des"));
					}
					if (goodsObject.has("price")) {
						goods.setPrice(goodsObject.getString("price"));
					}
					if (goodsObject.has("bprice")) {
						goods.setBPrice(goodsObject.getString("bprice"));
					}
					goodsList.add(goods);
				}
			}
		// Example: with tag "abc" and nextpage 2, nextPageUrl becomes main URL +
		// "mallv4/gettag?pg=2&tag=abc".
		if (jsonObject.has("nextpage")){
			nextPage=jsonObject.getInt("nextpage");
			String mainUrl=ContactUtil.getMainUrl();
			nextPageUrl=mainUrl+"mallv4/gettag?pg="+nextPage+"&tag="+tag;
		}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResult(int code, String data) {
		if (code==0) {
			this.responseData = data;
			parseGoodsList(responseData);
			handler.sendEmptyMessage(successMessage);
		}else{
			handler.sendEmptyMessage(ErrorCodes.toMessage(code));
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh work is posted to run on refreshView 1000 ms later, not run at once.
		refreshView.postDelayed(new HotHeaderRefreshRunnable(this), 1000);
	}
	@Override
	public void onLoadMoreResult(int code, String data) {
		// Appends the next page through the same parser as the first page. Only the field that
		// stores the raw body differs.
		if (code==0) {
			this.responseBody = data;
			parseGoodsList(responseBody);
			handler.sendEmptyMessage(successMessage);
		}else{
			handler.sendEmptyMessage(ErrorCodes.toMessage(code));
		}
	}

	@Override
	public void onFooterLoadMore(PullToRefreshView view) {
		refreshView.postDelayed(new HotFooterLoadRunnable(this), 1000);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hot_layout);
		context = this;
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.no_loading)
		.showImageOnFail(R.drawable.loding_fail)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setRefreshEnabled(false);

		// Null if the intent has no "tag" extra. String concatenation then puts the literal text
		// "null" into the URL.
		tag = getIntent().getStringExtra("tag");
		String mainUrl = ContactUtil.getMainUrl();
		tagUrl = mainUrl + "mallv4/gettag?tag=" + tag;

		// Posted before the list and adapter below are set up. The message is queued, not handled
		// during this call.
		handler.sendEmptyMessage(loadMessage);

		listView =(ListView) findViewById(R.id.listview);
		adapter = new HotGoodsAdapter(this);
		listView.setAdapter(adapter);
		backLayout = (LinearLayout) findViewById(R.id.set_back_fh);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new HotBackListener(this));
		titleText = (TextView) findViewById(R.id.content_id);
		titleText.setText("");
	}
}
