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

    BalanceTask(Context paramContext, BalanceCallback paramBalanceCallback) {
        this.context = paramContext;
        this.callback = paramBalanceCallback;
    }

    public void run() {
        String str = ContactUtil.getBaseUrl();
        StringBuilder localStringBuilder = new StringBuilder().append("balance/");
        try {
            URL localURL = new URL(localStringBuilder.insert(0, str).toString());
            JSONObject localJSONObject = HttpClient.getJson(this.context, localURL.toString());
            AppLog.log("GamesHttp json47565--->" + localURL.toString());
            if ((localJSONObject == null) || (!localJSONObject.has("result")))
                return;
            int result = localJSONObject.getInt("result");
            switch (result) {
                case 0: {
                    String content = localJSONObject.toString();
                    AppLog.log("content84464112121" + content);
                    if (this.callback != null)
                        this.callback.onResult(result, content);
                    break;
                }
                default:
                    AppLog.log("GameJson-->>" + "服务器没有数据返回");
                    break;
            }
        } catch (MalformedURLException localMalformedURLException) {
            localMalformedURLException.printStackTrace();
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
