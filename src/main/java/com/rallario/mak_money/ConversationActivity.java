package com.rallario.mak_money;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.CallLog.Calls;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallario.R;
import com.rallario.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallRecord;
import unnamed.CallRecordDb;
import unnamed.DialResultListener;
import unnamed.DialToneManager;
import unnamed.ErrorCodes;
import unnamed.ResultCallback;
import unnamed.UserSession;

/**
 * The call screen: requests a call-back to the number of the extra "phone" on a worker thread and
 * plays the dial tone while it waits. The answer and the "call" ads are shown through
 * ConversationHandler.
 */
public class ConversationActivity extends BaseActivity implements ResultCallback,
		DialResultListener, View.OnClickListener {
	Context context;
	String number;
	TextView statusText;
	ImageView adImage;
	ArrayList<View> imageViews = new ArrayList<View>();
	int imageIndex = 0;
	Handler timerHandler = new ConversationHandler(this);
	private final ArrayList<String> adUrls = new ArrayList<String>();
	private Timer adTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_conversation);
		context = this;
		number = getIntent().getStringExtra("phone");
		((TextView) findViewById(R.id.call_number)).setText(number);
		statusText = (TextView) findViewById(R.id.call_status);
		statusText.setText(R.string.conversation_requesting);
		adImage = (ImageView) findViewById(R.id.call_ad);
		findViewById(R.id.call_hangup).setOnClickListener(this);

		DialToneManager.getInstance().startDialTone();
		new Thread(new HttpCallbackRunnable(this)).start();
		timerHandler.sendEmptyMessage(4);
	}

	/** The call-back answer, on the request's thread. Each request goes into the call history. */
	@Override
	public void onResult(int result) {
		DialToneManager.getInstance().stopDialTone();
		CallRecord record = new CallRecord();
		record.number = number;
		record.type = Calls.OUTGOING_TYPE;
		record.callType = 1;
		record.accept = 1;
		record.uid = UserSession.getInstance().getPhone();
		CallRecordDb.getInstance().insert(record);
		if (result == 0) {
			timerHandler.sendEmptyMessage(1);
		} else {
			timerHandler.sendEmptyMessage(ErrorCodes.toMessage(result));
		}
	}

	/** The ads answer, on the loader's thread: keeps the "call" list and asks for it to be shown. */
	@Override
	public void onDialResult(int code, String content) {
		if (code != 0) {
			return;
		}
		try {
			JSONArray call = new JSONObject(content).optJSONArray("call");
			for (int i = 0; call != null && i < call.length(); i++) {
				adUrls.add(call.getString(i).trim());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		timerHandler.sendEmptyMessage(5);
	}

	/** Loads one image per call ad; ConversationTimerTask then changes the shown one every 3 s. */
	void showNextAd() {
		for (String url : adUrls) {
			ImageView image = new ImageView(context);
			ImageLoader.getInstance().displayImage(url, image);
			imageViews.add(image);
		}
		if (imageViews.size() > 0 && adTimer == null) {
			adTimer = new Timer();
			adTimer.schedule(new ConversationTimerTask(this), 0, 3000);
		}
	}

	void scheduleClose(long delay) {
		timerHandler.postDelayed(new FinishRunnable(this), delay);
	}

	/** The cached access points are worth trying only while the device's Wi-Fi is on. */
	boolean checkAccessPoint(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi != null && wifi.isWifiEnabled();
	}

	@Override
	public void onClick(View v) {
		timerHandler.sendEmptyMessage(2);
	}

	@Override
	protected void onDestroy() {
		DialToneManager.getInstance().stopDialTone();
		if (adTimer != null) {
			adTimer.cancel();
		}
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
