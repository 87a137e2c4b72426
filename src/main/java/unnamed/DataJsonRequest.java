/*
 * Performs a GET on url and logs and passes the whole JSON text to listener.onDataJson only when
 * "result" is 0. Other codes are just logged, while a null response, a missing field or a JSON
 * error produce no callback at all.
 */
package unnamed;

import android.content.Context;

import com.rallario.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DataJsonRequest {

    public static void request(Context context, String url, DataJsonListener listener) {
        JSONObject result = HttpClient.get(context, url.toString());
        int code;
        if (result != null  &&  result.has("result")) {
            try {
                code = result.getInt("result");
                switch (code) {
                    case 0:
                        String data = result.toString();
                        AppLog.log("JSONObject7845--->" + data);
                        listener.onDataJson(code, data);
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
