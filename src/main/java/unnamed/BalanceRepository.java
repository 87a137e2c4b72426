/*
 * Caches the server's balance response as JSON in shared preferences and rebuilds a Balance from
 * it. fetchBalance requests the user/getwealth path, parses the reply with Balance.fromJson,
 * stores the raw text through saveBalanceCache and reports to the listener. getCachedBalance later
 * parses the same "query_balance" entry, so both sides must keep that key and preference file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallario.AppLog;
import com.rallario.HoenyaApplication;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceRepository {

    /**
     * Returns null when nothing is stored, when the stored text is not valid JSON, or when it
     * lacks a "result" field.
     */
    public static Balance getCachedBalance() {
        Balance balance = null;
        Context ctx = HoenyaApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences("com.rallario.prefs", Context.MODE_PRIVATE);
        String json = prefs.getString("query_balance", "");
        if (json != null  &&  json.length() > 0) {
            try {
            	JSONObject result = new JSONObject(json);
            	if (result != null  &&  result.has("result")) {
            		balance = Balance.fromJson(result);
            	}
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return balance;
    }
    
    /**
     * The listener is called in every case. code stays -1 and balance stays null when the URL is
     * malformed, when the response is null or has no "result", or when reading "result" fails.
     */
    public static void fetchBalance(Context context, BalanceListener listener) {
        int code = -1;
        Balance balance = null;
        String basePath = ContactUtil.getServerUrl();
        StringBuilder newurl = new StringBuilder().append("user/getwealth");
            URL resultURL;
            JSONObject result;
            try {
                newurl.insert(0, basePath);
                resultURL = new URL(newurl.toString());
                result = HttpClient.get(context, resultURL.toString());
                if (result != null  &&  result.has("result")) {
                	code = result.getInt("result");
                    balance = Balance.fromJson(result);
                    saveBalanceCache(result.toString());
                }
                AppLog.log("sendHttpBalance json-->" + result + " , url-->" + resultURL.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (listener != null) listener.onBalance(code, balance);
    }

    public static void saveBalanceCache(String json) {
        // Text of five characters or fewer is ignored, so an empty reply never replaces a stored
        // balance.
        if (json == null  ||  json.length() <= 5) return;
        Context ctx = HoenyaApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences("com.rallario.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("query_balance", json);
        editor.commit();
    }
}
