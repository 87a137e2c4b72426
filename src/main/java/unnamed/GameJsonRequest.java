/*
 * Performs a GET and logs the raw response before checking it. listener.onResult is called only
 * when "result" is 0; other codes, a null response or malformed JSON never reach the listener.
 */
package unnamed;

import android.content.Context;

import com.rallario.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameJsonRequest {

    public static void request(Context context, String url, GameJsonListener listener) {
        JSONObject result = HttpClient.get(context, url.toString());
        AppLog.log("JSONObject1455--->" + result);
        int code;
        if (result != null  &&  result.has("result")) {
            try {
                code = result.getInt("result");
                switch (code) {
                    case 0:
                        listener.onResult(code, result.toString());
                        break;
                    default:
                        AppLog.log("GameJson-->>服务器没有数据返回");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
