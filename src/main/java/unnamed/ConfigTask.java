/*
 * Runs one server config request on a worker thread and applies two parts of the reply. One is a
 * new mobile-number data address, which starts a download when it differs from the stored one. The
 * other is the ad switch flag. The two parts are checked separately, so a reply with a nonzero
 * result that carries ad_switch still updates the flag.
 */
package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.rallario.AppLog;

class ConfigTask implements Runnable {
	private final Context context;
  

	ConfigTask(Context context) {
		this.context = context;
		
	}

	public void run() {
		 String baseUrl = ContactUtil.getBaseUrl();
	    StringBuilder urlBuilder = new StringBuilder().append("sys/config");
	    try {
	      URL url = new URL(urlBuilder.insert(0, baseUrl).toString());
	      JSONObject json = HttpClient.getJson(this.context, url.toString());
	      // getInt throws JSONException when result is not a number, which ends the whole run and
	      // leaves the ad flag unchanged too.
	      if ((json != null) && (json.has("result")) && (json.getInt("result") == 0) && (json.has("mobilenum"))) {
	        String mobilenum = json.getString("mobilenum");
	        if ((mobilenum != null) && (mobilenum.contains("http://"))) {
	          String currentUrl = PhoneFormatter.getMobileNumUrl();
	          // download the number data only when its address has changed
	          if (!currentUrl.equals(mobilenum))
	            new Thread(new MobileNumDownloader(this, this.context, mobilenum)).start();
	        }
	      }
	      if ((json != null) && (json.has("ad_switch"))) {
	    	  AppLog.log("ad_switch00-->>"+json.getInt("ad_switch"));
	        // An ad_switch value other than 0 or 1 leaves the flag as it was.
	        if (json.getInt("ad_switch") == 0) {
	        	AdSwitchConfig.adEnabled = false;
	        }else if (json.getInt("ad_switch") == 1) {
	        	AdSwitchConfig.adEnabled = true;
	          }
	      }
	      if (json != null)
	    	  AppLog.log("logoutHttp json-->" + json + " , url-->" + url.toString());
	    }
	    catch (MalformedURLException e) {
	      e.printStackTrace();
	    }
	    catch (JSONException e) {
	      e.printStackTrace();
	    }
	}
}
