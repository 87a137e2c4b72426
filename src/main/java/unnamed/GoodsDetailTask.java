/*
 * Fetches one item from the server's mallv3/getgoods?id= path and passes its "info" string to the
 * activity, which must implement GoodsDetailListener or the cast throws ClassCastException. The
 * code stays 1099 when no "result" is read, and json stays empty when "info" is absent. The
 * callback runs on this worker thread.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsDetailTask implements Runnable {
    private final String goodsId;
    private final Activity activity;

    GoodsDetailTask(String id, Activity activity) {
        this.goodsId = id;
        this.activity = activity;
    }

    @Override
    public void run() {
    	String baseUrl = ContactUtil.getServerUrl();
    	StringBuilder newurl = new StringBuilder(String.valueOf(baseUrl)).append("mallv3");
    	StringBuffer urlBuffer = new StringBuffer(newurl.toString());
    	urlBuffer.append("/getgoods?id=").append(goodsId);
    	JSONObject result = HttpClient.get(activity, urlBuffer.toString());
    	int code = 1099;
        String json = "";
    	if (result != null  &&  result.has("result")) {
    		try {
    			code = result.getInt("result");
                if (result.has("info")) {
                    json = result.getString("info");
                }
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
        GoodsDetailListener listener = (GoodsDetailListener)activity;
        if (listener != null) listener.onGoodsDetail(code, json);
    }
}
