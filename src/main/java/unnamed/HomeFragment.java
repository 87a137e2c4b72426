/*
 * Builds the home screen and drives its ad carousel. The root view is inflated once; when online,
 * HomeHandler shows a progress dialog and starts AdLoader with this fragment as listener, and
 * onDialResult parses the ad JSON and posts MSG_ADS_READY. That message builds one dot and one
 * image page per URL, attaches the looping ViewPager and wires the six menu tiles. pageIndex is
 * shared: AutoScrollRunnable advances it and AdPageChangeListener sets it. An update check runs on
 * a worker thread, and its result returns through updateHandler.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.activity.SettingActivity;
import com.rallario.defaults.NetworkUtils;
import com.rallario.mak_money.MakeMoneyActivity;
import com.rallario.settings.QueryBalanceActivity;
import com.rallario.settings.WebViewActivity;
import com.rallario.view.ScrollTextView;
import com.rallario.view.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeFragment extends Fragment implements View.OnClickListener, DialResultListener, DialViewListener, UpdateCheckListener {
    private LinearLayout softLayout;
    private LinearLayout updateLayout;
    private LinearLayout feedbackLayout;
    ViewPager viewPager;
    LinearLayout dotLayout;
    int screenWidth;
    DisplayImageOptions displayOptions;
    private ProgressDialog progressDialog;
    private TextView contentText;
    Context context;
    private View rootView;
    private ScrollView scrollView;
    private LinearLayout noNetworkLayout;
    private ScrollTextView marqueeText;
    ImageView[] dots;
    ToastHelper toaster;
    private LinearLayout payOnlineLayout;
    private LinearLayout seekMoneyLayout;
    private LinearLayout serviceLayout;
    /**
     * Rewritten by AdPagerAdapter.getCount on each call: 0, 1 or Integer.MAX_VALUE, depending on
     * the size of adImageUrls.
     */
    int adPageCount = 0;
    /**
     * Matches the initial setCurrentItem(300, false), so the first auto-scroll goes to 301 and 300
     * pages stay available to the left for swiping backward.
     */
    int pageIndex = 300;
    String servicePhone = "4000000000";
    String taobaoUrl = "";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList titles = new ArrayList();
    ArrayList titleLabels = new ArrayList();
    ArrayList gridItems = new ArrayList();
    /**
     * Filled by parseAds. Its size fixes the dot count, the number of ad frames, the pager count
     * and whether auto-scroll starts. Index i of adViews is the frame that shows URL i.
     */
    ArrayList adImageUrls = new ArrayList();
    ArrayList adViews = new ArrayList();
    String updateContent = "";
    /**
     * uiHandler handles codes 1 to 3. Code 4 goes to updateHandler, which also receives the codes
     * produced by ErrorCodes.toMessage.
     */
    static final int MSG_START_LOAD = 1;
    static final int MSG_ADS_READY = 2;
    static final int MSG_GRID_READY = 3;
    static final int MSG_UPDATE_RESULT = 4;
    /**
     * The handlers use the no-argument Handler constructor, so their messages run on the looper of
     * the thread that constructs the fragment.
     */
    Handler uiHandler = new HomeHandler(this);
    private Handler updateHandler = new UpdateHandler(this);
    Handler autoScrollHandler = new Handler();
    /**
     * A single instance, so that removeCallbacks in onDestroy cancels exactly what postDelayed
     * scheduled.
     */
    Runnable autoScrollTask = new AutoScrollRunnable(this);
    final Handler pageChangeHandler = new PageSwitchHandler(this);

    /**
     * Highlights one dot and resets the rest. Callers pass an index already reduced modulo
     * dots.length; an out-of-range index leaves every dot normal.
     */
    void updateDots(int currentIndex) {
        for (int i = 0; i < dots.length; i++) {
            if (i == currentIndex) {
                dots[i].setBackgroundResource(R.drawable.dot_press);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

    /**
     * Appends rather than replaces: each call adds the "ah" strings to adImageUrls. Every "taobao"
     * element overwrites taobaoUrl, so the last one wins and an empty array keeps the old value.
     */
    private void parseAds(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONArray jsonArray = null;
            if (jsonObj.has("ah")) {
                jsonArray = jsonObj.getJSONArray("ah");
                for (int i = 0; i < jsonArray.length(); i++) {
                    adImageUrls.add(jsonArray.getString(i));
                }

                AppLog.log("ad_list78-->" + adImageUrls.size() + "ad_list=" + adImageUrls);
            }
            if (jsonObj.has("taobao")) {

                jsonArray = jsonObj.getJSONArray("taobao");
                for (int i = 0; i < jsonArray.length(); i++) {
                    taobaoUrl = jsonArray.getString(i);
                }
            }
        } catch (JSONException e) {
            // Entries added before a parse failure stay in adImageUrls. The method still returns
            // normally, so onDialResult goes on to post MSG_ADS_READY.
            e.printStackTrace();
        }
    }

    /**
     * Runs from HomeHandler after the ad result. With no URLs it creates an empty dot array and a
     * pager whose count is 0, and starts no auto-scroll, yet it still wires the menu tiles.
     */
    final void setupAds() {
        dots = new ImageView[adImageUrls.size()];
        for (int i = 0; i < dots.length; i++) {
            ImageView dotView = new ImageView(getActivity());
            dotView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            dots[i] = dotView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.dot_press);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_normal);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            lp.bottomMargin = 10;
            dotLayout.addView(dotView, lp);
        }

        for (int i = 0; i < adImageUrls.size(); i++) {
            FrameLayout adFrame = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.advertise_fram, null);
            ImageView imageView = (ImageView) adFrame.findViewById(R.id.image_view);
            // Height is five-sevenths of the screen width: for 1080 px, 1080 * 5 / 7 = 771 after
            // integer division.
            int height = (screenWidth * 5) / 7;
            imageLoader.displayImage((String) adImageUrls.get(i), imageView, displayOptions);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, height));

            // Appended in URL order, which AdPagerAdapter relies on when it maps positions to
            // frames by modulo.
            adViews.add(adFrame);
        }

        AppLog.log("ad_view.size()=" + adViews.size());

        viewPager.setAdapter(new AdPagerAdapter(this));
        viewPager.setOnPageChangeListener(new AdPageChangeListener(this));
        // Item 300 equals the initial pageIndex. With 2 ads it shows adViews[300 % 2], the first
        // frame.
        viewPager.setCurrentItem(300, false);

        AppLog.log("imageList.size72261111-->>" + adImageUrls.size());
        // With one ad the pager count is 1, so the timer starts only when there are at least two
        // pages to cycle.
        if (adImageUrls.size() > 1) {
            autoScrollHandler.postDelayed(autoScrollTask, 4 * 1000);
        }

        viewPager.setOnTouchListener(new AdTouchListener(this));
        // The menu tiles get their listeners only here, so they do not respond until the ad result
        // has been handled.
        payOnlineLayout = (LinearLayout) rootView.findViewById(R.id.payonline_layout);
        payOnlineLayout.setOnClickListener(this);
        seekMoneyLayout = (LinearLayout) rootView.findViewById(R.id.seekmoney_layout);
        seekMoneyLayout.setOnClickListener(this);
        serviceLayout = (LinearLayout) rootView.findViewById(R.id.service_layout);
        serviceLayout.setOnClickListener(this);
        softLayout = (LinearLayout) rootView.findViewById(R.id.soft_layout);
        softLayout.setOnClickListener(this);
        updateLayout = (LinearLayout) rootView.findViewById(R.id.update_layout);
        updateLayout.setOnClickListener(this);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);
    }

    final void padGridItems() {
        // Fill the grid up to a multiple of four cells
        if (gridItems.size() % 4 != 0) {
            // For example, 6 items give 6 % 4 = 2, so 2 blanks are added to reach 8. A size
            // already divisible by 4, including 0, skips this step, and titleLabels gets the same
            // blanks.
            int emptyNum = 4 - (gridItems.size() % 4);
            for (int i = 0; i < emptyNum; i++) {
                gridItems.add("");
                titleLabels.add("");
            }
        }
    }

    final void showLoading() {
        // One dialog is reused: a later call dismisses the showing dialog, re-applies the settings
        // and shows it again. Needs context, which onCreate sets.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        } else {
            progressDialog.dismiss();
        }
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在加载，请稍等...");
        progressDialog.show();
    }

    final void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDialResult(int code, String data) {
        AppLog.log("content7452-->>" + data);
        if (code == 0) {
            parseAds(data);
        }
        // Posted for every code, so the dialog is hidden and setupAds runs even when nothing was
        // parsed. Going through uiHandler also moves that view work onto its looper.
        uiHandler.sendEmptyMessage(MSG_ADS_READY);
    }

    @Override
    public void setLoading(boolean state) {
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void onRefresh() {
    }

    /**
     * code 0 carries the update text in content and opens the update dialog. Other codes
     * become a message code for UpdateHandler via ErrorCodes.toMessage.
     */
    @Override
    public void onUpdateResult(int code, String content) {
        // Closes the checking dialog that onClick showed before starting the check thread.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (code == 0) {
            // Stored before the message is sent, so UpdateHandler reads the new text when it opens
            // UpdateDialog.
            updateContent = content;
            updateHandler.sendEmptyMessage(MSG_UPDATE_RESULT);
        } else {
            int msgId = ErrorCodes.toMessage(code);
            updateHandler.sendEmptyMessage(msgId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payonline_layout:
                startActivity(new Intent(getActivity(), MakeMoneyActivity.class));
                break;
            case R.id.seekmoney_layout:
                startActivity(new Intent(getActivity(), QueryBalanceActivity.class));
                break;
            case R.id.service_layout:
                // Confirming runs CallServiceClickListener, which dials servicePhone; cancelling
                // only closes the dialog.
                new AlertDialog.Builder(context).setTitle("客服电话").setIcon(R.drawable.home_servise).setMessage("您是否要拨打客服电话？")
                        .setPositiveButton("确定", new CallServiceClickListener(this))
                        .setNegativeButton("取消", new CancelClickListener(this)).show();
                break;
            case R.id.feedback_layout:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("type_web", 2);
                startActivity(intent);
                break;
            case R.id.update_layout:
                if (NetworkUtils.isConnected(context)) {
                    // Reuses the dialog that showLoading created, then runs
                    // ContactUtil.checkUpdate on a new thread with this fragment as its
                    // UpdateCheckListener.
                    progressDialog.setMessage(context.getString(R.string.dial_checking));
                    progressDialog.show();
                    new Thread(new UpdateCheckRunnable(this)).start();
                } else {
                    toaster.show(getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.soft_layout:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        toaster = new ToastHelper(context);
        // Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
        // per pixel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.no_loading2)
                .showImageOnFail(R.drawable.loding_fail)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Screen width in pixels; setupAds sizes every ad image from it.
        screenWidth = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused when the fragment's view is recreated, so the network
        // check and MSG_START_LOAD happen only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.love_fragment, null);
            contentText = (TextView) rootView.findViewById(R.id.content_id);
            contentText.setText("主页");

            marqueeText = (ScrollTextView) rootView.findViewById(R.id.marquee_text);
            marqueeText.startScroll();
            scrollView = (ScrollView) rootView.findViewById(R.id.mScrollView);
            noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.no_network_layout);
            // Offline: only the no-network layout shows, and no load is started.
            if (!NetworkUtils.isConnected(context)) {
                scrollView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                uiHandler.sendEmptyMessage(MSG_START_LOAD);
                noNetworkLayout.setVisibility(View.GONE);
            }
            viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
            dotLayout = (LinearLayout) rootView.findViewById(R.id.viewGroup);
        }
        // A reused rootView may still be attached to the previous container. Adding a view that
        // already has a parent throws IllegalStateException, so the view is detached first.
        ViewGroup parentView = (ViewGroup) rootView.getParent();
        if (parentView != null) {
            parentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AutoScrollRunnable reposts itself every 4 s; removing the pending callback ends that
        // loop once the fragment is destroyed.
        autoScrollHandler.removeCallbacks(autoScrollTask);
    }

}
