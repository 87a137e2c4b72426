/*
 * Shows one goods item, whose id comes from the "goods_id" intent extra. The item has a paged
 * image gallery, name, price, address and HTML details. onCreate sets up the image loader and
 * views, then posts loadMessage to the handler. onGoodsDetail closes the progress dialog and
 * forwards the raw response string in message.obj, or posts a mapped error code. bindDetails fills
 * the screen from a GoodsDetail. It first rebuilds adPages through populateAdImages and then gives
 * the pager a new adapter and page-change listener.
 */
package com.rallario.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.view.ToastHelper;

import java.util.ArrayList;

import unnamed.ErrorCodes;
import unnamed.GoodsDetail;
import unnamed.GoodsDetailListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MallDetailsActivity extends BaseActivity implements
		GoodsDetailListener {
	String goodsId, linkUrl;
	private TextView titleText, nameText, priceText, addressText, detailsText;
	private LinearLayout backLayout;
	Context context;
	private ProgressDialog progressDialog;
	protected ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	/**
	 * Holds one inflated page per gallery image. It is replaced with a new list on each call to
	 * populateAdImages that has images.
	 */
	ArrayList adPages;
	ToastHelper toastHelper;
	private ViewPager viewPager;
	private TextView pageCountText;
	TextView pageIndexText;
	static final int loadMessage = 1;
	static final int successMessage = 2;
	private Handler handler = new MallDetailsHandler(this);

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

	/**
	 * Returns early on a null or empty array, leaving adPages and the page count as they were.
	 * Otherwise the total page count is set to the number of URLs.
	 */
	private void populateAdImages(String[] urls) {
		if (urls == null || urls.length <= 0) {
			return;
		}
		adPages = new ArrayList();
		pageCountText.setText(String.valueOf(urls.length));

		for (int k = 0; k < urls.length; k++) {
			LinearLayout wrapper = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.mall_details_adv, null);
			ImageView imageView = (ImageView) wrapper
					.findViewById(R.id.image_view);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int height = dm.heightPixels;

			// Each image height is chosen from the screen height band, not scaled from it.
			// Example: a 1920 px tall screen falls into the ≤2000 band, so each image is 720 px
			// high, while a 2400 px screen gets 750.
			if (height <= 200) {
				height = 350;
			} else if (height <= 400) {
				height = 380;
			} else if (height <= 800) {
				height = 450;
			} else if (height <= 1280) {
				height = 580;
			} else if (height <=2000){
				height = 720;
			}else if (height >2000) {
				height =750;
			}else {
				height = 400;
			}
			// Loading runs asynchronously. The size set below applies to the view at once,
			// whatever the image ends up being.
			imageLoader.displayImage(urls[k], imageView, imageOptions,
					new MallImageLoadingListener(this));

			ViewGroup.LayoutParams para = imageView.getLayoutParams();
			para.height = height;
			para.width = ViewGroup.LayoutParams.FILL_PARENT;
			imageView.setLayoutParams(para);

			adPages.add(wrapper);
		}
	}

	@Override
	public void onGoodsDetail(int statusCode, String data) {
		dismissProgressDialog();
		if (statusCode == 0) {
			Message message = new Message();
			message.what = successMessage;
			message.obj = data;
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(ErrorCodes.toMessage(statusCode));
		}
	}

	/**
	 * Each field is applied only when it is non-null and non-empty, so empty values leave the
	 * layout defaults in place. A null argument changes nothing.
	 */
	public void bindDetails(GoodsDetail goodsDetail) {
		if (goodsDetail == null) {
			return;
		}

		// The pager is only set up when there are images. adPages is rebuilt before the new
		// adapter is attached, and the view resets to the first page.
		if (goodsDetail.getImages() != null && goodsDetail.getImages().length > 0) {
			populateAdImages(goodsDetail.getImages());
			viewPager.setAdapter(new MallPagerAdapter(this));
			viewPager.setOnPageChangeListener(new MallPageChangeListener(this));
			viewPager.setCurrentItem(0);
		}

		if (goodsDetail.getName() != null && goodsDetail.getName().length() > 0) {
			nameText.setText(goodsDetail.getName());
		}
		if (goodsDetail.getPrice() != null && goodsDetail.getPrice().length() > 0) {
			priceText.setText(goodsDetail.getPrice());
		}
		if (goodsDetail.getAddress() != null && goodsDetail.getAddress().length() > 0) {
			addressText.setText(goodsDetail.getAddress());
		}
		if (goodsDetail.getLink() != null && goodsDetail.getLink().length() > 0) {
			linkUrl = goodsDetail.getLink();
		}
		if (goodsDetail.getDetails() != null && goodsDetail.getDetails().length() > 0) {
			// MallImageGetter is asked for a drawable for each img tag in the details HTML. No tag
			// handler is passed.
			Spanned styledText = Html.fromHtml(goodsDetail.getDetails(),
					new MallImageGetter(this), null);
			detailsText.setText(styledText);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mall_details);
		context = MallDetailsActivity.this;
		toastHelper =	new ToastHelper(MallDetailsActivity.this);
		goodsId = getIntent().getStringExtra("goods_id");
		viewPager = (ViewPager) findViewById(R.id.view_page);
		titleText =(TextView) findViewById(R.id.content_id);
		titleText.setText(getString(R.string.details_view));
		// Assigned here, before anything in this class uses it.
		imageLoader = ImageLoader.getInstance();
		// Resets the view before each load, scales the image to fit exactly, and fades it in over
		// 300 ms. Disk caching is enabled but memory caching is not requested.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.no_loading)
		.showImageOnFail(R.drawable.loding_fail)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		nameText = (TextView) findViewById(R.id.text_name);
		priceText =(TextView) findViewById(R.id.text_price);
		addressText =(TextView) findViewById(R.id.address_text);
		detailsText = (TextView) findViewById(R.id.dateils_text);
		handler.sendEmptyMessage(loadMessage);
		backLayout = (LinearLayout) findViewById(R.id.set_back_fh);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new MallBackListener(this));
		findViewById(R.id.linear_button).setOnClickListener(
				new MallButtonListener(this));
		pageCountText =(TextView) findViewById(R.id.denominator);
		pageIndexText =(TextView) findViewById(R.id.molecular);
	}
}
