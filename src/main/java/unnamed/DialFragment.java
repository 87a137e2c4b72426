/*
 * Builds the dial tab: a keypad that types into the number field, a call-record list with a
 * receiver that reloads it, a number-search list and an ad banner pager. onCreate measures the
 * screen and sends message 2 to DialHandler, which shows the loading dialog and calls
 * AdLoader.load with this fragment as listener. onDialResult then parses any ad URLs and sends
 * message 3, so DialHandler closes the dialog and calls initBanner, which needs rootView and
 * bannerLayout from onCreateView. The banner shares bannerHandler, bannerRunnable and pageHandler,
 * which step through pages counted from 300 every 4000 ms.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.activity.SettingActivity;
import com.rallario.mak_money.MakeMoneyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DialFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, DialResultListener, DialViewListener {

    private View rootView;

    /**
     * 宿主Activity回调
     */
    ActivityCallback activityCallback;
    /**
     * Receives every keypad key through sendKey; DialInputWatcher watches its text.
     */
    private EditText phoneNumberEdit;
    private LinearLayout dialLayout;
    /**
     * 广告栏
     */
    RelativeLayout bannerLayout;

    /**
     * Indicator dot container, filled by initBanner with one dot per banner page.
     */
    LinearLayout dotLayout;
    /**
     * 加载对话框
     */
    private ProgressDialog progressDialog;

    /**
     * 广告页
     */
    ViewPager bannerPager;
    Context context;

    /**
     * Feeds a synthetic key-down straight to the EditText, so digits, plus and delete act at the
     * cursor as a hardware key would; no key-up event is sent.
     */
    private void sendKey(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        phoneNumberEdit.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            String phoneNumber = phoneNumberEdit.getText().toString();
            int length = phoneNumber.length();
        }
    }

    /**
     * Read once in onCreate; it also sets the width of each banner image.
     */
    int screenWidth;
    int itemWidth;

    /**
     * 拨号搜索列表适配器
     */
    CallSearchAdapter callAdapter;

    /**
     * Set once parseDialItems has found at least one ad URL; initBanner uses it to choose between
     * remote images and bannerImages.
     */
    boolean hasDialItems;
    /**
     * 删除按钮
     */
    private LinearLayout deleteLayout;
    int pageIndex = 0;
    // 广告指示点
    ImageView[] dots;
    /**
     * 默认图片
     */
    int[] bannerImages = new int[]{R.drawable.adv_banner1};

    /**
     * 拨号按键声音开启
     */
    private boolean toneEnabled = false;

    /**
     * 按键锁
     */
    private Object toneLock = new Object();

    /**
     * 拨号音
     */
    ToneGenerator toneGenerator;

    /**
     * 广告滚动位置
     */
    int bannerPosition = 300;

    /**
     * 广告栏图片布局
     */
    ArrayList bannerViews = new ArrayList();

    /**
     * 广告页数 (GalleryPagerAdapter) and the banner's loading view
     */
    int pageCount;
    View loadingView;

    /**
     * 通话记录列表, shown while the number is empty, and its adapter, reloaded on "com.rallario.dial"
     */
    ListView callRecordList;
    CallRecordAdapter recordAdapter;
    /**
     * Registered in onCreateView only while rootView is null, so at most once per fragment
     * instance, and unregistered in onDestroy.
     */
    private CallLogReceiver callLogReceiver;

    /**
     * 拨号页广告图片地址集合
     */
    ArrayList dialItems = new ArrayList();

    /**
     * 广告图片
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 图片加载属性
     */
    private DisplayImageOptions imageOptions;

    /**
     * 广告页动画
     */
    private ImageLoadingListener fadeInListener = new FadeInImageListener();

    /**
     * 加载广告数据
     */
    private Handler dialHandler = new DialHandler(this);

    /**
     * 设置广告多久滑动时间
     */
    Handler bannerHandler = new Handler();

    /**
     * 设置滑动的秒数
     */
    Runnable bannerRunnable = new BannerAutoScrollRunnable(this);

    /**
     * 广告真滑动效果
     */
    final Handler pageHandler = new BannerPageHandler(this);

    /**
     * 音量管理
     */
    AudioManager audioManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the host activity for DialHandler's AdLoader.load call and for initBanner's
        // inflater.
        context = getActivity();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Listed screen widths map to fixed item widths; any other width uses 5/7 of it with
        // integer division, for example 1440 gives 1440 * 5 / 7 = 1028.
        if (screenWidth == 320) {
            itemWidth = 220;
        } else if (screenWidth == 480) {
            itemWidth = 320;
        } else if (screenWidth == 540) {
            itemWidth = 390;
        } else if (screenWidth == 640) {
            itemWidth = 430;
        } else if (screenWidth == 720) {
            itemWidth = 520;
        } else if (screenWidth == 800) {
            itemWidth = 610;
        } else if (screenWidth == 1080) {
            itemWidth = 780;
        } else {
            itemWidth = screenWidth * 5 / 7;
        }

        AppLog.debug("screenWidth" + screenWidth);
        // 更新显示界面
        dialHandler.sendEmptyMessage(2);
        // Images show the loading drawable until ready, are cached in memory and on disk, decoded
        // as RGB_565 and scaled exactly to the view; loadDialBanner passes these options for every
        // URL.
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(true)
                .resetViewBeforeLoading(true).build();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallario.download_pay");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views, listeners and the receiver are created only on the first call; later calls return
        // the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_dial, null);
            dialLayout = (LinearLayout) rootView.findViewById(R.id.dial_yout);
            phoneNumberEdit = (EditText) rootView.findViewById(R.id.PhoneNumberView);
            phoneNumberEdit.addTextChangedListener(new DialInputWatcher(this));
            // Creates the shared tone generator once; if creation fails it stays null.
            initTone();

            rootView.findViewById(R.id.DigitZeroButton).setOnClickListener(this);
            // Zero and delete also react to long presses, handled in onLongClick.
            rootView.findViewById(R.id.DigitZeroButton).setOnLongClickListener(this);
            rootView.findViewById(R.id.DigitOneButton).setOnClickListener(this);
            rootView.findViewById(R.id.DigitTwoButton).setOnClickListener(this);
            rootView.findViewById(R.id.DigitThreeButton).setOnClickListener(this);
            rootView.findViewById(R.id.DigitFourButton).setOnClickListener(this);
            rootView.findViewById(R.id.DigitFiveButton).setOnClickListener(this);
            rootView.findViewById(R.id.DigitSixButton).setOnClickListener(this);
            rootView.findViewById(R.id.DigitSevenButton).setOnClickListener(this);
            rootView.findViewById(R.id.DigitEightButton).setOnClickListener(this);
            rootView.findViewById(R.id.DigitNineButton).setOnClickListener(this);
            rootView.findViewById(R.id.obtainButton).setOnClickListener(this);
            rootView.findViewById(R.id.settingButton).setOnClickListener(this);

            deleteLayout = (LinearLayout) rootView.findViewById(R.id.delete_edite);
            deleteLayout.setOnClickListener(this);
            deleteLayout.setOnLongClickListener(this);
            // 广告
            bannerLayout = (RelativeLayout) rootView.findViewById(R.id.banner_img);
            loadingView = rootView.findViewById(R.id.banner_loading);
            // 通话记录
            callRecordList = (ListView) rootView.findViewById(R.id.call_record_list);
            recordAdapter = new CallRecordAdapter(getActivity());
            recordAdapter.loadRecords();
            callRecordList.setAdapter(recordAdapter);
            callLogReceiver = new CallLogReceiver(recordAdapter);
            // Paired with the unregister call in onDestroy.
            getActivity().registerReceiver(callLogReceiver, new IntentFilter("com.rallario.dial"));
            // 适配器数据加载
            searchList = (ListView) rootView.findViewById(R.id.call_search_list);
            callAdapter = new CallSearchAdapter(getActivity(), dialHandler);
            searchList.setAdapter(callAdapter);
            // 监听事件
            searchList.setOnScrollListener(new DialListScrollListener(this));
        }

        // A reused rootView may still sit in an earlier container; it must be detached before it
        // is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * One dialog per fragment, created on first use and reset on each call; a null message is
     * shown as empty text.
     */
    void showProgress(String msg) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(getActivity());
        }
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setMessage((msg == null) ? "" : msg);
        this.progressDialog.show();
    }

    /**
     * 拨号音
     */
    private void startDialThread(int type) {
        // Plays no tone when CallHelper.isDialEnabled() is false; otherwise each press starts a
        // new ToneThread with the key's type, for example 15 for delete.
        if (CallHelper.isDialEnabled()) {
            new ToneThread(this, type).start();
        }
    }

    /**
     * 解析图片
     */
    private void parseDialItems(String content) {
        // Appends each trimmed "dial" URL to dialItems; entries from earlier calls are kept. A
        // missing "dial" key clears hasDialItems; an empty one leaves it as it was. Malformed JSON
        // is only logged: hasDialItems keeps its previous value, or stays true with part of the
        // list if the array fails midway.
        try {
            JSONObject json = new JSONObject(content);
            if (json.has("dial")) {
                JSONArray ad = json.getJSONArray("dial");
                if (ad != null) {
                    if (ad.length() > 0) {
                        hasDialItems = true;
                        for (int i = 0; i < ad.length(); i++) {
                            String imageUrl = ad.getString(i).trim();
                            dialItems.add(imageUrl);
                            AppLog.debug("image_url123456-->>" + ((String) dialItems.get(i)).toString());
                        }
                    }
                }
            } else {
                hasDialItems = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化图片滚动
     */
    final void initBanner() {
        // With ad URLs the banner shows remote images; otherwise it uses the bundled bannerImages.
        if (hasDialItems) {
            loadDialBanner();
        } else if (!hasDialItems) {
            // One page per bundled image, sized to the banner's current height and the full screen
            // width; bannerLayout.getHeight() is 0 if the banner has not been laid out yet.
            for (int i = 0; i < bannerImages.length; i++) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mall_details_adv, null);
                ImageView image = (ImageView) layout.findViewById(R.id.image_view);
                image.setImageResource(bannerImages[i]);
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.height = bannerLayout.getHeight();
                params.width = screenWidth;
                image.setLayoutParams(params);
                bannerViews.add(layout);
            }
        }

        // 指示点容器
        dotLayout = (LinearLayout) rootView.findViewById(R.id.viewGroup);
        AppLog.debug("my_size_11->>" + bannerViews.size());
        // One dot per banner page; the first starts highlighted, matching what updateDots(0) would
        // set.
        dots = new ImageView[bannerViews.size()];
        for (int i = 0; i < dots.length; i++) {
            ImageView image = new ImageView(getActivity());
            // Dots are 10 by 10 pixels, with 10-pixel left, right and bottom margins set below.
            image.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            dots[i] = image;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.dot_press);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_normal);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.bottomMargin = 10;
            dotLayout.addView(image, params);
        }

        // 图片的滚动设置viewPage
        bannerPager = (ViewPager) rootView.findViewById(R.id.view_page);
        bannerPager.setAdapter(new GalleryPagerAdapter(this));
        bannerPager.setOnPageChangeListener(new ToolPageChangeListener(this));
        // Jumps straight to page 300, the same value bannerPosition starts from, so auto-scroll
        // continues from the page that is shown. A pager already laid out would otherwise scroll
        // there and keep its pages 0 and 1 until that scroll ends.
        bannerPager.setCurrentItem(300, false);

        // Auto-scroll needs at least two pages; with only the single bundled image,
        // bannerViews.size() is 1 and the banner stays still.
        if (bannerViews.size() > 1) {
            bannerHandler.postDelayed(bannerRunnable, 4000);
        }
        // Lets the pager keep horizontal swipes instead of a parent view taking them.
        bannerPager.setOnTouchListener(new BannerTouchListener(this));
    }

    /**
     * 更新指示点
     *
     * @param position 当前页
     */
    final void updateDots(int position) {
        // position must lie between 0 and dots.length - 1; any other value leaves every dot
        // normal. dots exists only after initBanner has run.
        for (int i = 0; i < dots.length; i++) {
            if (i == position) {
                dots[i].setBackgroundResource(R.drawable.dot_press);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

    /**
     * 设置广告的滚动 图片加载
     */
    private void loadDialBanner() {
        // Creates one page per stored URL and starts its image load with imageOptions; like the
        // bundled pages, each image takes the banner's current height and the screen width.
        for (int i = 0; i < dialItems.size(); i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mall_details_adv,
                    null);
            ImageView image = (ImageView) layout.findViewById(R.id.image_view);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.height = bannerLayout.getHeight();
            params.width = screenWidth;
            image.setLayoutParams(params);
            imageLoader.displayImage((String) dialItems.get(i), image, this.imageOptions);
            bannerViews.add(layout);
        }
    }

    /**
     * 初始化拨号音
     */
    private void initTone() {
        if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1) {
        }
        // Shares toneLock with onDestroy, which releases and nulls the generator under the same
        // lock.
        synchronized (toneLock) {
            if (toneGenerator == null) {
                try {
                    // Plays on the music stream at volume 60 out of ToneGenerator's 0 to 100
                    // range; the hardware volume keys then control that stream while this activity
                    // is in front.
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
                    getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
                } catch (RuntimeException e) {
                    // If the audio system refuses a generator it stays null, and onDestroy has
                    // nothing to release.
                    toneGenerator = null;
                }
            }
        }
    }

    /**
     * 数字搜素列表
     */
    ListView searchList;

    /**
     * 关闭加载进度条
     */
    final void dismissProgress() {
        // Does nothing if showProgress has never run.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public boolean canLoadMore() {
        // The dial tab never asks for more data to load.
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDialResult(int what, String content) {
        AppLog.debug("myContent78526-->>" + content);
        // Null or empty content skips parsing, so the banner uses bannerImages unless an earlier
        // call stored URLs; message 3 is sent in every case, which moves the banner work onto
        // dialHandler's looper even if this callback runs on another thread.
        if (content != null && content.length() > 0) {
            parseDialItems(content);
        }
        dialHandler.sendEmptyMessage(3);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ActivityCallback; if it doesn't, attaching fails
            // with a ClassCastException that names the activity.
            activityCallback = (ActivityCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ActivityCallback");
        }
    }

    @Override
    public void onClick(View v) {
        // Each digit button sends its own key and tone type, delete uses tone type 15, and
        // settings and the obtain button open new activities; other view ids do nothing.
        switch (v.getId()) {
            case R.id.DigitOneButton:
                sendKey(KeyEvent.KEYCODE_1);
                startDialThread(1);
                break;
            case R.id.DigitTwoButton:
                sendKey(KeyEvent.KEYCODE_2);
                startDialThread(2);
                break;
            case R.id.DigitThreeButton:
                sendKey(KeyEvent.KEYCODE_3);
                startDialThread(3);
                break;
            case R.id.DigitFourButton:
                startDialThread(4);
                sendKey(KeyEvent.KEYCODE_4);
                break;
            case R.id.DigitFiveButton:
                sendKey(KeyEvent.KEYCODE_5);
                startDialThread(5);
                break;
            case R.id.DigitSixButton:
                sendKey(KeyEvent.KEYCODE_6);
                startDialThread(6);
                break;
            case R.id.DigitSevenButton:
                sendKey(KeyEvent.KEYCODE_7);
                startDialThread(7);
                break;
            case R.id.DigitEightButton:
                sendKey(KeyEvent.KEYCODE_8);
                startDialThread(8);
                break;
            case R.id.DigitNineButton:
                sendKey(KeyEvent.KEYCODE_9);
                startDialThread(9);
                break;
            case R.id.DigitZeroButton:
                sendKey(KeyEvent.KEYCODE_0);
                startDialThread(0);
                break;
            case R.id.settingButton:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.obtainButton:
                startActivity(new Intent(getActivity(), MakeMoneyActivity.class));
                break;
            case R.id.delete_edite:
                sendKey(KeyEvent.KEYCODE_DEL);
                startDialThread(15);
                break;
        }
    }

    /**
     * A long press on delete clears the whole number, one on 0 types "+". Returning true stops a
     * click from firing as well; other views return false.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.DigitZeroButton:
                sendKey(KeyEvent.KEYCODE_PLUS);
                break;
            case R.id.delete_edite:
                // Clears the whole Editable at once, where a short tap's KEYCODE_DEL removes only
                // one character.
                phoneNumberEdit.getText().clear();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // activityCallback was set in onAttach, which always runs before onStart, so the host is
        // asked to refresh each time the tab starts.
        activityCallback.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, bannerRunnable would keep reposting itself every 4000 ms after the
        // fragment is destroyed.
        bannerHandler.removeCallbacks(bannerRunnable);
        synchronized (toneLock) {
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
        }
        if (callLogReceiver != null) {
            // Matches the registration made the first time onCreateView ran.
            getActivity().unregisterReceiver(callLogReceiver);
        }
    }

}
