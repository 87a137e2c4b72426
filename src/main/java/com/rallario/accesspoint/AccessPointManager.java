package com.rallario.accesspoint;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.rallario.AppLog;
import com.rallario.HoenyaApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cached access points, kept as a JSON array in the shared preferences com.rallario.prefs,
 * and the test of one against the device's Wi-Fi.
 */
public class AccessPointManager {

	private static SharedPreferences prefs() {
		return HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
	}

	/** The SSID ContactUtil.saveAccessPoint kept last, "" when none. */
	public static String savedSsid() {
		return prefs().getString("ap_ssid", "");
	}

	/** The cache as stored, "" when nothing was added yet. */
	public static String readCache() {
		return prefs().getString("ap_cache", "");
	}

	public static ArrayList<AccessPointInfo> parseAccessPoints(String cache) {
		ArrayList<AccessPointInfo> list = new ArrayList<AccessPointInfo>();
		try {
			JSONArray array = new JSONArray(cache);
			for (int i = 0; i < array.length(); i++) {
				JSONObject ap = array.getJSONObject(i);
				list.add(new AccessPointInfo(ap.optString("ssid"), ap.optString("password"), ap.optString("security")));
			}
		} catch (JSONException e) {
			AppLog.log("access point cache unreadable: " + e);
		}
		return list;
	}

	/** Adds an access point at the end of the cache. */
	public static void addAccessPoint(AccessPointInfo info) {
		JSONArray array = new JSONArray();
		try {
			for (AccessPointInfo ap : parseAccessPoints(readCache())) {
				array.put(toJson(ap));
			}
			array.put(toJson(info));
		} catch (JSONException e) {
			AppLog.log("access point not cached: " + e);
			return;
		}
		prefs().edit().putString("ap_cache", array.toString()).commit();
	}

	private static JSONObject toJson(AccessPointInfo ap) throws JSONException {
		return new JSONObject().put("ssid", ap.getSsid()).put("password", ap.getPassword()).put("security", ap.getSecurity());
	}

	/**
	 * 0 when the device's Wi-Fi is on and the SSID is among its scan results, 1 when Wi-Fi is off,
	 * 2 when the network is not in range.
	 */
	public static int testAccessPoint(String ssid, Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null || !wifi.isWifiEnabled()) {
			return 1;
		}
		List<ScanResult> results = wifi.getScanResults();
		if (results != null) {
			for (ScanResult result : results) {
				if (ssid.equals(result.SSID)) {
					return 0;
				}
			}
		}
		return 2;
	}
}
