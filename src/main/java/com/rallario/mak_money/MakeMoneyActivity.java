/*
 * Builds a screen with a pay-option list whose header holds an ad pager with position dots and
 * whose footer holds a notice line. onCreate fills adViews through loadAdvertisements. Only when
 * at least one ad loads does it set up the dots, pager adapter and listeners, and it starts
 * auto-scroll only for two or more ads. AutoScrollRunnable and PageChangeHandler share
 * currentPage, autoScroll and adViews through package-private fields. loadPayOptions then fills
 * the list, either from cached goods or with a single default entry.
 */
package com.rallario.mak_money;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.BaseActivity;
import com.rallario.settings.QueryBalanceActivity;

import java.util.ArrayList;

import unnamed.AdUrlStore;
import unnamed.GoodsItem;
import unnamed.GoodsManager;
import unnamed.PayListAdapter;
import unnamed.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener {
	private MakeMoneyActivity activityContext;
	private LinearLayout backButton;
	private TextView contentTitle;
	private TextView rightText;

	ViewPager viewPager;
	/**
	 * Holds the inflated banner frames, added only by loadAdvertisements. Its size sets the wrap
	 * point in AutoScrollRunnable and the number of dots.
	 */
	ArrayList adViews;
	ViewGroup dotContainer;
	ImageView[] dots;
	/**
	 * AutoScrollRunnable checks this on each tick; when it is false the tick is skipped but the
	 * loop keeps rescheduling itself.
	 */
	boolean autoScroll = true;
	/**
	 * Index of the page auto-scroll last moved to. AutoScrollRunnable wraps it to 0 after the last
	 * ad.
	 */
	int currentPage;
	/**
	 * Count returned by loadAdvertisements; zero skips the whole pager setup, and only a value
	 * above 1 starts auto-scroll.
	 */
	int adCount = 0;

	private ListView payList;
	private PayListAdapter adapter;
	private LinearLayout footView;
	TextView footText;
	private RelativeLayout headView;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener imageLoadListener = new DefaultImageLoadListener();

	/**
	 * scrollRunnable reposts itself on this handler every 3000 ms; onDestroy removes the pending
	 * post.
	 */
	Handler scrollHandler = new Handler();
	Runnable scrollRunnable = new AutoScrollRunnable(this);

	/**
	 * Receives the target page index as the message code and moves the pager there.
	 */
	final Handler pageHandler = new PageChangeHandler(this);
	private DisplayImageOptions imageOptions;

	/**
	 * Splits the stored URL text on ';'. For each non-empty URL it inflates one banner frame into
	 * adViews and starts loading its image, then returns how many frames it added. Null text, or
	 * text of five characters or fewer, returns 0 and adds nothing.
	 */
	private int loadAdvertisements() {
		String urls = AdUrlStore.getAdUrls();
		int count = 0;
		if (urls == null || urls.length() <= 5) {
			return count;
		}

		// Empty pieces, such as the middle one in 'a;;b', are skipped and add neither a frame nor
		// to the count.
		String[] items = urls.split(";");
		if (items == null || items.length <= 0) {
			return count;
		}

		count = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i % items.length] != null
					&& items[i % items.length].length() > 0) {
				FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(
						MakeMoneyActivity.this).inflate(R.layout.advertise_fram,
						null);
				ImageView imageView = (ImageView) frameLayout
						.findViewById(R.id.image_view);

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;

				// Height is five sevenths of the screen width in integer math; a 1080-pixel-wide
				// screen gives 5*1080/7 = 771.
				int bannerHeight = 5 * screenWidth / 7;
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.height = bannerHeight;
				// The image spans the full width.
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				imageView.setLayoutParams(params);

				imageLoader.displayImage(items[i % items.length], imageView,
						imageOptions, imageLoadListener);

				adViews.add(frameLayout);
				count++;
			}
		}

		return count;
	}

	/**
	 * Fills the adapter from the cached goods text when it parses to a non-empty list; otherwise
	 * it shows one default entry. In both cases a non-empty GoodsManager.notice replaces the
	 * footer text.
	 */
	public void loadPayOptions() {

		String cachedGoods = GoodsManager.getCachedGoods();
		ArrayList<GoodsItem> cachedData = null;
		if (cachedGoods != null) {
			cachedData = GoodsManager.parseGoods(cachedGoods);
			// A null or empty parse result falls through to the default entry below.
			if (cachedData != null && cachedData.size() > 0) {
				adapter.setItems(cachedData);
				if (GoodsManager.notice != null
						&& GoodsManager.notice.length() > 0) {
					footText.setText(GoodsManager.notice);
				}
				return;
			}
		}

		// No cached goods list: show a single default entry.
		ArrayList<GoodsItem> list = new ArrayList<GoodsItem>();
		GoodsItem item = new GoodsItem();
		item.setGoodsId(0);
		item.setCategory(3);
		item.setName(getString(R.string.charge_paytype));
		item.setPrice(0);
		item.setCount(0);
		item.setUnit("yuan");
		list.add(item);
		adapter.setItems(list);
		if (GoodsManager.notice != null && GoodsManager.notice.length() > 0) {
			footText.setText(GoodsManager.notice);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		// requestWindowFeature has to come before setContentView; Android throws if content was
		// added first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_makmoney);

		activityContext = this;

		payList = (ListView) findViewById(R.id.pay_list);
		// Built before loadAdvertisements, which passes these options to every displayImage call;
		// a null here would reach the loader.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

		footView = (LinearLayout) LayoutInflater.from(activityContext).inflate(
				R.layout.money_foot, null);
		// Header and footer are added before setAdapter further down, since older Android versions
		// reject these calls once an adapter is set.
		payList.addFooterView(footView);
		footText = (TextView) footView.findViewById(R.id.money_foot);

		headView = (RelativeLayout) LayoutInflater.from(activityContext)
				.inflate(R.layout.money_head, null);
		payList.addHeaderView(headView);

		viewPager = (ViewPager) headView.findViewById(R.id.view_page);
		// Must exist before loadAdvertisements adds frames to it.
		adViews = new ArrayList();
		adCount = loadAdvertisements();
				
		dotContainer = (ViewGroup) headView.findViewById(R.id.viewGroup);
		// With no ads the pager gets no adapter, dots or listeners, and auto-scroll never starts.
		if (adCount > 0) {
			// One dot per frame; dot 0 starts highlighted because the pager opens on page 0.
			dots = new ImageView[adViews.size()];
			for (int i = 0; i < dots.length; i++) {
				ImageView imageView = new ImageView(activityContext);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
				dots[i] = imageView;

				if (i == 0) {
					dots[i].setBackgroundResource(R.drawable.dot_press);
				} else {
					dots[i].setBackgroundResource(R.drawable.dot_normal);
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				layoutParams.bottomMargin = 10;
				dotContainer.addView(imageView, layoutParams);
			}

			viewPager.setAdapter(new AdPagerAdapter(this));
			viewPager.setOnPageChangeListener(new AdPageChangeListener(this));
			
			// A single ad never scrolls. With two or more, the first step comes after 2000 ms and
			// AutoScrollRunnable then repeats every 3000 ms.
			if (adCount > 1) {
				scrollHandler.postDelayed(scrollRunnable, 2000);
			}

			viewPager.setOnTouchListener(new AdTouchListener(this));
		}
		
		adapter = new PayListAdapter(activityContext);
		payList.setAdapter(adapter);
		contentTitle = (TextView) findViewById(R.id.content_id);
		contentTitle.setText(getString(R.string.make_money));

		findViewById(R.id.set_right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.right_icon).setVisibility(View.GONE);
		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.pay_query_balance);
		rightText.setOnClickListener(activityContext);

		backButton = (LinearLayout) findViewById(R.id.set_back_fh);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// Runs last because it needs both adapter and footText set; called earlier it would find a
		// null adapter.
		loadPayOptions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending step so the self-reposting scroll loop ends with the activity.
		scrollHandler.removeCallbacks(scrollRunnable);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen and the right text opens the balance query screen; other ids do
		// nothing.
		switch (v.getId()) {
		case R.id.set_back_fh:
			finish();
			break;
		case R.id.right_text:
			Intent intent = new Intent(activityContext,
					QueryBalanceActivity.class);
			startActivity(intent);
			break;
		}
	}

}
