/*
 * Gathers calling actions: server requests that set the shown-number status and ask for a
 * callback, the dial routine that decides how a number is called, and two on/off settings kept in
 * shared preferences. The server requests wait for the network reply on the calling thread. dial
 * shows Toasts and starts activities with the given context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.rallario.AppLog;
import com.rallario.HoenyaApplication;
import com.rallario.defaults.NetworkUtils;
import com.rallario.mak_money.ConversationActivity;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CallHelper {
	public static String cachedNumber = "";
	public static String cachedStatus = "";

	/**
	 * Sends the status as a query value; the method returns nothing and reports no outcome, and
	 * only the reply is logged.
	 */
	public static void setShowNumber(Context context, int status) {
		URL reqUrl = null;
		JSONObject json = null;
		String url = ContactUtil.getBaseUrl();
		StringBuilder param = new StringBuilder();
		param.append("user/set_shownum");
		param.append("?status=").append(status);
		try {
			reqUrl = new URL(param.insert(0, url).toString());
			json = HttpClient.getJson(context, reqUrl.toString());
			if (json != null && json.has("result")) {
				json.getInt("result");
			}
			AppLog.log("sendCallerid json-->" + json + " , url-->" + reqUrl.toString() + "getUserSSid()-->" + UserSession.getInstance().getUserSsid());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes a number to one of three outcomes: a direct system call, the in-app conversation
	 * screen, or a Toast explaining the refusal. For example, a 7-digit local number that is
	 * neither mobile nor fixed-line gets the saved area code put in front. It is then checked
	 * again as a fixed-line number and opened in the conversation screen only if it passes.
	 */
	public static void dial(Context context, String number) {
		if (number == null || number.length() == 0) {
			Toast.makeText(context, "号码不能为空!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "无网络状态!", Toast.LENGTH_SHORT).show();
			return;
		}

		if (number.equals(UserSession.getInstance().getPhoneNumber())) {
			Toast.makeText(context, "不能拨打自己的号码!", Toast.LENGTH_SHORT).show();
			return;
		}

		// Numbers of five characters or fewer, and numbers starting with 400 or 800, skip all
		// format checks and go straight to the system call.
		if (number.length() > 5 && !number.startsWith("400") && !number.startsWith("800")) {
			if (!PhoneFormatter.isMobileNumber(number) && !PhoneFormatter.isFixedLineNumber(number)) {
				// A number over 11 characters that failed both checks is refused without trying
				// the area code.
				if (number.length() > 11) {
					Toast.makeText(context, "无效号码!", Toast.LENGTH_SHORT).show();
					return;
				}

				// An empty saved area code gets a prompt to set one instead of a call.
				String areaCode = UserSession.getInstance().getAreaCode();
				if (!areaCode.equals("")) {
					if (PhoneFormatter.isFixedLineNumber(areaCode + number)) {
						Intent intent = new Intent(context, ConversationActivity.class);

						intent.putExtra("phone",areaCode + number);
						context.startActivity(intent);
					} else
						Toast.makeText(context, "无效号码!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "请设置区号!", Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent(context, ConversationActivity.class);
				intent.putExtra("phone", number);
				context.startActivity(intent);
			}
		} else {
			// ACTION_CALL places the call without a confirmation screen and needs the CALL_PHONE
			// permission.
			Uri target = Uri.parse("tel:" + number);
			context.startActivity(new Intent("android.intent.action.CALL", target));
		}
	}

	/**
	 * Asks the server to call the given number back and always reports to a non-null callback. -1
	 * stands for no reply, no result field, a bad URL or a parse error. Any other value is the
	 * server's own result code.
	 */
	public static void requestCallback(Context context, String number, ResultCallback callback) {
		String url = ContactUtil.getBaseUrl();
		StringBuilder param = new StringBuilder();
		param.append("dial/callback");
		param.append("?callto=").append(number);
		int result = -1;
		try {
			URL reqUrl = new URL(param.insert(0, url).toString());
			AppLog.log("getHttpCallBack  , url-->" + reqUrl.toString() + "getUserSSid()-->" + System.currentTimeMillis());
			JSONObject json = HttpClient.getJson(context, reqUrl.toString());
			
			if (json != null && json.has("result")) {
				result = json.getInt("result");
			}
			AppLog.log("getHttpCallBack  ,result-->" + result + "system.currentime" + System.currentTimeMillis());

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (callback != null) {
			callback.onResult(result);
			
		}
	}

	/**
	 * Both settings share one preferences file and are written with commit(), which finishes the
	 * write before returning.
	 */
	public static void setDialEnabled(boolean enabled) {
		SharedPreferences sharedPreferences = HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("dial_key", enabled);
		editor.commit();
	}

	/**
	 * Defaults to true when the setting has never been saved.
	 */
	public static boolean isDialEnabled() {
		SharedPreferences sharedPreferences = HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
		return sharedPreferences.getBoolean("dial_key", true);
	}

	public static void setBackAutoEnabled(boolean enabled) {
		SharedPreferences sharedPreferences = HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("back_auto", enabled);
		editor.commit();
	}

	/**
	 * Also defaults to true until it is first saved.
	 */
	public static boolean isBackAutoEnabled() {
		SharedPreferences sharedPreferences = HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
		return sharedPreferences.getBoolean("back_auto", true);
	}

}
