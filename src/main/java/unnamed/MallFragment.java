/*
 * Shows the mall screen: a list of goods grouped by category beneath a header holding an
 * auto-scrolling ad banner with indicator dots. Two message handlers split the work: mainHandler
 * (LoadHandler) starts the ad load and builds the banner, while messageHandler
 * (MallMessageHandler) loads or reuses the goods JSON from MallRepository and fills the list.
 * onDialResult parses image URLs and posts showMessage to mainHandler; onMallResult posts
 * showMessage to messageHandler. The banner state (adPager, adViews, dots, currentItem,
 * autoScrolling) is shared with AutoScrollTask, AdPageHandler and MallAdPageChangeListener, and
 * setupAds relies on onCreate having set screenWidth and displayOptions.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.defaults.NetworkUtils;
import com.rallario.view.PinnedHeaderListView;
import com.rallario.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MallFragment extends Fragment implements View.OnClickListener,
		DialResultListener, MallResultListener {
	/**
	 * Ad image URLs from the "mall" array; created in onCreateView, so parseMallList and setupAds
	 * need that to have run.
	 */
	ArrayList imageUrls;
	LinearLayout dotsLayout;
	private LinearLayout noWorkLayout;
	Context context;
	private ImageLoader mallImageLoader;
	private View rootView;
	private RelativeLayout headerLayout;
	private TextView titleText;
	private MallTabAdapter tabAdapter;
	private MallListAdapter listAdapter;
	PinnedHeaderListView listView;
	private ProgressDialog progressDialog;
	private DisplayImageOptions displayOptions;
	private List items = new ArrayList();
	ViewPager adPager;
	/**
	 * One inflated frame per ad image, added by setupAds; its size drives page wrapping and the
	 * dot index.
	 */
	ArrayList adViews;
	/**
	 * One indicator per ad, index 0 starting as pressed; null until setupAds runs.
	 */
	ImageView[] dots;
	private final int stepOne = 1;
	private final int stepTwo = 2;
	/**
	 * When false, AutoScrollTask keeps rescheduling itself but stops advancing pages.
	 */
	boolean autoScrolling = true;
	private int scrollCount = 0;
	/**
	 * Pager page index, written by MallAdPageChangeListener and advanced by AutoScrollTask.
	 */
	int currentItem;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private String responseContent;
	int screenWidth;
	private ImageLoadingListener loadingListener = new MallFadeInImageListener();
	private ToastHelper noNetworkTip;
	/**
	 * Runs autoScrollTask; onDestroy removes it from this handler.
	 */
	Handler handler = new Handler();

	Runnable autoScrollTask = new AutoScrollTask(this);

	final Handler pageHandler = new AdPageHandler(this);

	private Handler messageHandler = new MallMessageHandler(this);
	/**
	 * Both codes are handled by LoadHandler and MallMessageHandler, each with its own meaning.
	 */
	static final int loadMessage = 1;
	static final int showMessage = 2;

	/**
	 * Never returns null: null or empty input gives an empty list. Each entry wraps the parsed
	 * GoodsCategory itself, with its goods, keyed by its category.
	 */
	private List convertItems(ArrayList goods) {
		List models = new ArrayList();
		if (goods == null || goods.size() <= 0) {
			return models;
		}
		// Only a category's first row names it; the rows after it are keyed by that category.
		String category = null;
		for (int i = 0; i < goods.size(); i++) {
			if (((GoodsCategory) goods.get(i)).getCategory() != null) {
				category = ((GoodsCategory) goods.get(i)).getCategory();
			}
			// With categories "Fruit", null, "Tea" the keys are Fruit, Fruit, Tea; rows before the
			// first named one get a null key.
			models.add(new MallListItem((GoodsCategory) goods.get(i), category));
		}
		return models;
	}

	/**
	 * Needs imageUrls filled and onCreate's screenWidth and displayOptions set; it appends to
	 * adViews and dotsLayout rather than replacing their contents.
	 */
	final void setupAds() {
		int imagePos;
		for (imagePos = 0; imagePos < imageUrls.size(); imagePos++) {
			FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(
					R.layout.advertise_fram, null);
			ImageView imageView = (ImageView) frameLayout.findViewById(R.id.image_view);

			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int imageHeight = 0;

			// Height bands by screen height: a 1920 px screen falls in the 1281 to 2000 band and
			// gets 420 px, and anything above 2000 gets 450.
			if (dm.heightPixels <= 200) {
				imageHeight = 50;
			} else if (dm.heightPixels <= 400) {
				imageHeight = 80;
			} else if (dm.heightPixels <= 800) {
				imageHeight = 180;
			} else if (dm.heightPixels <= 1280) {
				imageHeight = 280;
			} else if (dm.heightPixels <= 2000) {
				imageHeight = 420;
			} else if (dm.heightPixels > 2000) {
				imageHeight = 450;
			} else {
				imageHeight = 400;
			}

			FrameLayout.LayoutParams frameLayout_params = new FrameLayout.LayoutParams(screenWidth,
					imageHeight);

			imageView.setLayoutParams(frameLayout_params);
			adViews.add(frameLayout);
			// Images load asynchronously with displayOptions: a loading placeholder first, then
			// the image or a failure drawable.
			imageLoader.displayImage((String)imageUrls.get(imagePos), imageView, displayOptions);
		}

		dotsLayout = (LinearLayout) this.rootView.findViewById(R.id.viewGroup);

		dots = new ImageView[imageUrls.size()];

		AppLog.log("imageUrl7882-->>" + imageUrls.size());

		for (imagePos = 0; imagePos < dots.length; imagePos++) {
			ImageView imgView = new ImageView(getActivity());
			// Each dot is 10 by 10 px with 10 px left, right and bottom margins; -2 is
			// WRAP_CONTENT.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
			imgView.setLayoutParams(params);
			dots[imagePos] = imgView;
			if (imagePos == 0) {
				dots[imagePos].setBackgroundResource(R.drawable.dot_press);
			} else {
				dots[imagePos].setBackgroundResource(R.drawable.dot_normal);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(-2, -2));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.bottomMargin = 10;
			dotsLayout.addView(imgView, layoutParams);
		}

		adPager.setAdapter(new MallAdPagerAdapter(this));
		adPager.setOnPageChangeListener(new MallAdPageChangeListener(this));
		// Starts at page 300 without animation; with 3 ads, 300 % 3 = 0 maps it to the first dot.
		adPager.setCurrentItem(300, false);

		// With a single image no timer is posted; otherwise the first step comes after 4 s, then
		// AutoScrollTask repeats every 3 s.
		if (imageUrls.size() > 1) {
			handler.postDelayed(autoScrollTask, 4000L);
		}

		adPager.setOnTouchListener(new MallAdTouchListener(this));
	}

	/**
	 * Reuses one dialog across calls; a null message is shown as an empty string, and the dialog
	 * is cancelable by the user.
	 */
	void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(msg == null ? "" : msg);
		progressDialog.show();
	}

	final void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Entries are inserted at indexes 0 to n-1, so on a second call the new URLs come before the
	 * earlier ones. A JSON error is only printed, keeping whatever was added before it.
	 */
	private void parseMallList(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			if (obj.has("mall")) {
				JSONArray jsonArray = obj.getJSONArray("mall");
				for (int i = 0; i < jsonArray.length(); i++) {
					imageUrls.add(i, jsonArray.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds both adapters on every call; the tab adapter shares the items list, and the list
	 * adapter also receives the list's scroll events.
	 */
	void showMallList(ArrayList goods) {
		items = convertItems(goods);
		tabAdapter = new MallTabAdapter(this, getActivity(), R.id.title_text, items);
		listAdapter = new MallListAdapter(getActivity().getLayoutInflater(), tabAdapter,
				getActivity(), this.mallImageLoader);
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(listAdapter);
		listView.setPinnedHeaderView(getActivity().getLayoutInflater().inflate(R.layout.mall_list_header,
				listView, false));

		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
			tabAdapter.notifyDataSetChanged();
			listView.invalidate();
		}

	}

	@Override
	public void onMallResult(int code) {
		dismissProgress();
		if (code == 0) {
			messageHandler.sendEmptyMessage(showMessage);
		} else {
			messageHandler.sendEmptyMessage(ErrorCodes.toMessage(code));
		}
	}

	@Override
	public void onDialResult(int code, String content) {
		// On success the "mall" URLs are added to imageUrls before showMessage makes LoadHandler
		// build the banner; on failure nothing is posted.
		if (code == 0) {
			responseContent = content;
			AppLog.log("content454855-->>" + responseContent);
			parseMallList(responseContent);
			mainHandler.sendEmptyMessage(showMessage);
		} else {
			ErrorCodes.toMessage(code);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		this.noNetworkTip = new ToastHelper(getActivity());
		// Without a network only a toast is shown and the ad load is never queued.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			this.noNetworkTip.show(getString(R.string.not_network_connon_msg), 0);
		} else {
			mainHandler.sendEmptyMessage(loadMessage);
		}

		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.no_loading).showImageOnFail(R.drawable.loding_fail).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// screenWidth sets each ad image's width in setupAds.
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built once and kept in rootView; later calls reuse it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_mall, container, false);
			titleText = (TextView) rootView.findViewById(R.id.content_id);
			titleText.setText(getString(R.string.mall_lsit));
			listView = (PinnedHeaderListView) rootView.findViewById(R.id.pay_list);
			noWorkLayout = (LinearLayout) rootView.findViewById(R.id.no_work_linear);
			mallImageLoader = ImageLoader.getInstance();

			headerLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
					R.layout.money_head, null);
			listView.addHeaderView(headerLayout);
			adPager = (ViewPager) headerLayout.findViewById(R.id.view_page);
			adViews = new ArrayList();
			imageUrls = new ArrayList();

			AppLog.log("MallJson-->" + MallRepository.getMallJson());

			// Cached JSON longer than 5 characters counts as usable and fills the list at once;
			// otherwise a load is queued.
			if (MallRepository.getMallJson() != null
					&& MallRepository.getMallJson().length() > 5) {

				AppLog.log("mall list " + " 00000000000000000000000000000000 -- >");

				ArrayList goods = MallRepository.parseGoodsList(MallRepository.getMallJson());
				if (goods != null && goods.size() > 0) {
					showMallList(goods);
				}
			} else {
				messageHandler.sendEmptyMessage(loadMessage);
			}
		}
		// A reused rootView may still be attached to the previous container, and Android refuses
		// to add a view that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// Offline, the list is hidden; with a network and no items yet, a load is queued, so each
		// new view creation retries an empty list.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			noWorkLayout.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.GONE);
		} else if (items == null || items.size() < 1) {
			messageHandler.sendEmptyMessage(loadMessage);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the self-rescheduling AutoScrollTask; without this it keeps posting every 3 s
		// after the fragment is destroyed.
		handler.removeCallbacks(autoScrollTask);
	}

	/**
	 * Declared last but initialized with the other fields during construction, so it exists before
	 * onCreate uses it.
	 */
	Handler mainHandler = new LoadHandler(this);
}
