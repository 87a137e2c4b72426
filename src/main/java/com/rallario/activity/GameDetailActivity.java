/*
 * Shows the details of one game, whose id comes from the launching intent, and wires the install
 * button for download. onCreate builds the info URL, finds the views and, when a network is
 * connected, posts loadingMessage to the handler. When a result arrives, onResult stores the JSON
 * in responseJson and posts dataLoadedMessage. loadGameInfo then reads that JSON into the fields
 * and views. The fields written there are shared state: the download listener takes the game URL,
 * name and logo URL that were parsed earlier in the same pass.
 */
package com.rallario.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.defaults.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactUtil;
import unnamed.Downloader;
import unnamed.ErrorCodes;
import unnamed.GameInfoListener;
import unnamed.StorageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GameDetailActivity extends Activity implements GameInfoListener{
	/**
	 * Each of these stays null (or 0 for the ints) until loadGameInfo finds the matching key in
	 * the "info" object.
	 */
	String logoUrl, picUrls, gameUrl, gameName,type,intro,version,size,responseJson;
	int level,downloadCount;
	LinearLayout backLayout, rightLayout,scrollImgLayout;
	ImageView shareIcon,gameIcon,starImage;
	TextView titleText,gameNameText,freeText,downloadTimeText,appSizeText,versionText,downloadButton,introText;
	protected ImageLoader imageLoader= ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	Context context;
	ScrollView scrollView;
	String infoUrl;
	ProgressDialog progressDialog;
	static final int loadingMessage = 1;
	static final int dataLoadedMessage = 2;
	/**
	 * Created in the field initializer, so the handler is built while the activity is being
	 * constructed and holds a reference to it.
	 */
	Handler handler = new GameDetailHandler(this);
	/**
	 * Parses responseJson and writes each value into its view. Every view touched here must
	 * already have been found by onCreate. If the "info" object is absent or a value has the wrong
	 * type, a JSONException ends the whole parse. Views set before that point keep their new
	 * values and the rest stay unchanged.
	 */
	final void loadGameInfo(){
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(responseJson);
			JSONObject infoObj= jsonObj.getJSONObject("info");
			// Every key is optional. A missing key leaves both the field and its view as they
			// were.
			if (infoObj.has("logo")) {
				logoUrl=infoObj.getString("logo");
			    imageLoader.displayImage(logoUrl, gameIcon, imageOptions);
			}
			if (infoObj.has("level")) {
				level=infoObj.getInt("level");
				AppLog.log("m_Content154-->>"+level);
				// Only levels 0 to 5 have a star drawable. Any other value leaves starImage
				// showing whatever it had before.
				switch (level) {
				case 0:
					starImage.setImageResource(R.drawable.game_start0);
					break;
				case 1:
					starImage.setImageResource(R.drawable.game_start1);
					break;
				case 2:
					starImage.setImageResource(R.drawable.game_start2);
					break;
				case 3:
					starImage.setImageResource(R.drawable.game_start3);
					break;
				case 4:
					starImage.setImageResource(R.drawable.game_start4);
					break;
				case 5:
					starImage.setImageResource(R.drawable.game_start5);
					break;
				default:
					break;
				}
			}
			if (infoObj.has("name")) {
				gameName=infoObj.getString("name");
				gameNameText.setText(gameName);
			}
			if (infoObj.has("download")) {
				downloadCount=infoObj.getInt("download");
				downloadTimeText.setText( downloadCount + "人安装");
			}
			if (infoObj.has("type")) {
				type= infoObj.getString("type");
				freeText.setText(type);
				freeText.setBackgroundResource(R.drawable.game_free);
			}
			if (infoObj.has("url")) {
				gameUrl= infoObj.getString("url");
				AppLog.log("游戏url="+gameUrl);
			}
			if (infoObj.has("intro")) {
				intro= infoObj.getString("intro");
				introText.setText(intro);
			}
			if (infoObj.has("version")) {
			    version= infoObj.getString("version");
				versionText.setText("版本:"+ version);
			}
			if (infoObj.has("size")) {
				size= infoObj.getString("size");
				appSizeText.setText(size);
			}
			// Each URL in the "pic" array becomes one inflated frame, appended to scrollImgLayout
			// in array order. The layout is not emptied first, so a second parse adds more frames
			// after the existing ones.
			if (infoObj.has("pic")) {
				picUrls=infoObj.getString("pic");
				JSONArray picArr=infoObj.getJSONArray("pic");
				for (int j=0;j<picArr.length();j++) {
					String pic_url = picArr.getString(j);
					AppLog.log("pic_url452-->>"+pic_url);
					DisplayMetrics display = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(display);
					int width = display.widthPixels;
					// Example: on a 1080 px wide screen, height = 1080*4/5 = 864 and picWidth =
					// 540. The multiplication comes before the division, so the integer result is
					// not truncated early.
					int height = width * 4/5;
					int picWidth = width/2;
					View picView = getLayoutInflater().inflate(
							R.layout.advertise_fram, null);
					ImageView picImage = (ImageView) picView.findViewById(R.id.image_view);
					imageLoader.displayImage(pic_url, picImage, imageOptions);
					LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(
							picWidth, height);
					picParams.leftMargin = 3;
					picParams.topMargin = 5;
					picParams.bottomMargin = 5;
					picParams.rightMargin = 3;
					picView.setLayoutParams(picParams);
					scrollImgLayout.addView(picView);
				}
			}
			// The status text is shown verbatim. Only the exact strings "即将上线" and "安装游戏" change
			// the background. Only "安装游戏" attaches a download click listener.
			if (infoObj.has("status")) {
				downloadButton.setText(infoObj.getString("status"));
				if (infoObj.getString("status").equals("即将上线")) {
					downloadButton.setBackgroundResource(R.drawable.comming_soon);
				} else if (infoObj.getString("status").equals("安装游戏")) {
					downloadButton.setBackgroundResource(R.drawable.download_btn);
					final Downloader downloader=new Downloader(context);
					// The network state is read once, here during parsing, and handed to the
					// listener. The listener therefore sees the connection as it was when the data
					// loaded, not when the button is tapped.
					final NetworkInfo ntinfo = ((ConnectivityManager) context
							.getSystemService(context.CONNECTIVITY_SERVICE))
							.getActiveNetworkInfo();
					final String downLoadUrl=gameUrl;
					final String localFolder=StorageUtil.getDownloadDir();
					// The name is used as it stands. The path is the download directory string
					// joined directly to name + ".apk", so the directory string must carry its own
					// trailing separator.
					final String localName=gameName+".apk";
					final String localPath=localFolder+ localName;
					final String iconUrl=logoUrl;
					downloadButton.setOnClickListener(new GameDownloadClickListener(this,downLoadUrl,ntinfo,downloader,localFolder,localPath,iconUrl));
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reuses a single dialog instance across calls. A null message is shown as an empty string.
	 */
	final void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(msg == null ? "" : msg);
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	@Override
	public void onResult(int code, String data) {
		if (code==0) {
			responseJson=data;
			handler.sendEmptyMessage(dataLoadedMessage);
		}else{
			handler.sendEmptyMessage(ErrorCodes.toMessage(code));
		}
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_detail_layout);
		context=GameDetailActivity.this;
		// Defaults to 0 when the intent carries no "gameid" extra, so the request is then built
		// with id=0.
		int gameid=getIntent().getIntExtra("gameid",0);
		String mainUrl=ContactUtil.getMainUrl();
		infoUrl=mainUrl+"game/getinfo?id="+gameid;
		scrollView=(ScrollView)findViewById(R.id.all);
		// With no connection the content is hidden, a toast is shown, and no loading message is
		// posted.
		if (!NetworkUtils.isConnected(context)) {
			scrollView.setVisibility(View.GONE);
			Toast.makeText(context, "请检查网络连接状况", Toast.LENGTH_LONG).show();
		} else {
			scrollView.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(loadingMessage);
		}
		
		// Shows placeholder drawables for loading, empty URI and failure. Caches in both memory
		// and disk. RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 needs.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.no_loading)
		.showImageOnFail(R.drawable.loding_fail)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		titleText =(TextView)findViewById(R.id.content_id);
		titleText.setText("游戏详情");
		backLayout = (LinearLayout) findViewById(R.id.set_back_fh);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new GameDetailBackListener(this));
		
		rightLayout=(LinearLayout)findViewById(R.id.set_right_btn);
		rightLayout.setVisibility(View.VISIBLE);
		shareIcon=(ImageView)findViewById(R.id.right_icon);
		shareIcon.setBackgroundResource(R.drawable.share_img);
		shareIcon.setOnClickListener(new GameDetailShareListener(this));
		
		gameIcon=(ImageView)findViewById(R.id.games_list_icon);
		gameNameText=(TextView)findViewById(R.id.game_name);
		freeText=(TextView)findViewById(R.id.game_free);
		starImage=(ImageView)findViewById(R.id.game_start);
		downloadTimeText=(TextView)findViewById(R.id.download_time);
		appSizeText=(TextView)findViewById(R.id.app_size);
		versionText=(TextView)findViewById(R.id.version_text);
		downloadButton=(TextView)findViewById(R.id.download_btn);
		scrollImgLayout=(LinearLayout)findViewById(R.id.scroll_img_layout);
		introText=(TextView)findViewById(R.id.intro_text);
	}
}
