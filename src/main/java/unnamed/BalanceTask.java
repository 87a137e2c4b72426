/*
 * Fetches the balance endpoint on the worker thread and passes the raw reply text to the callback
 * only when the reply's result code is 0. No reply, a reply without a result field, a nonzero code
 * or a parse error ends the run with nothing sent to the callback, so the caller hears only about
 * success.
 */
package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.rallario.AppLog;

class BalanceTask implements Runnable {
    private final Context context;
    private final BalanceCallback callback;

    BalanceTask(Context context, BalanceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        String baseUrl = ContactUtil.getBaseUrl();
        // The path is built first and the base URL is put in front with insert(0, ...), giving
        // base URL + "balance/".
        StringBuilder urlBuilder = new StringBuilder().append("balance/");
        try {
            URL url = new URL(urlBuilder.insert(0, baseUrl).toString());
            JSONObject json = HttpClient.getJson(this.context, url.toString());
            AppLog.log("GamesHttp json47565--->" + url.toString());
            if ((json == null) || (!json.has("result")))
                return;
            int result = json.getInt("result");
            switch (result) {
                case 0: {
                    String content = json.toString();
                    AppLog.log("content84464112121" + content);
                    // The callback gets the whole reply as text, not a single balance value, and
                    // it runs on this worker thread.
                    if (this.callback != null)
                        this.callback.onResult(result, content);
                    break;
                }
                default:
                    AppLog.log("GameJson-->>" + "服务器没有数据返回");
                    break;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
