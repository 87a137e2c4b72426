package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the ad lists (ah, taobao, dial, mall, call, pay) on a worker thread and hands the answer
 * to the listener with its result code; the pay list is kept for AdUrlStore.
 */
public class AdLoader {

    public static void load(final Context context, final DialResultListener listener) {
        new Thread(new Runnable() {
            public void run() {
                JSONObject json = HttpClient.getJson(context, ContactUtil.getBaseUrl() + "sys/ads");
                int code = json == null ? -1 : json.optInt("result", -1);
                if (code == 0) {
                    storePayAds(json);
                }
                listener.onDialResult(code, json == null ? "" : json.toString());
            }
        }).start();
    }

    static void storePayAds(JSONObject json) {
        JSONArray pay = json.optJSONArray("pay");
        if (pay == null) {
            return;
        }
        StringBuilder urls = new StringBuilder();
        try {
            for (int i = 0; i < pay.length(); i++) {
                urls.append(i > 0 ? ";" : "").append(pay.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdUrlStore.setAdUrls(urls.toString());
    }
}
