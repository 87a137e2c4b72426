/*
 * Downloads the mall listing from the mallv3 path and, when "result" is 0, stores the whole
 * response through MallRepository.saveMallJson before reporting the code. If no result is read or
 * reading it fails, the code stays 1099 and nothing is stored. The listener runs on this worker
 * thread.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class MallFetchTask implements Runnable {
    private final Context context;
    private final MallResultListener listener;

    MallFetchTask(Context context, MallResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
    	String baseUrl = ContactUtil.getServerUrl();
    	StringBuilder callUrl = new StringBuilder(String.valueOf(baseUrl)).append("mallv3");
    	JSONObject result = HttpClient.get(context, callUrl.toString());
        int code = 1099;
    	if (result != null  &&  result.has("result")) {
    		try {
    			code = result.getInt("result");
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
			if (code == 0) {
				MallRepository.saveMallJson(result.toString());
			}
    	}
    	if (listener != null) listener.onMallResult(code);
    }
}
