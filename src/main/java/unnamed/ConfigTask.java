package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.rallario.AppLog;

class ConfigTask implements Runnable {
	private final Context context;
  

	ConfigTask(Context paramContext) {
		this.context = paramContext;
		
	}

	public void run() {
		 String str = ContactUtil.getBaseUrl();
	    StringBuilder localStringBuilder = new StringBuilder().append("sys/config");
	    try {
	      URL localURL = new URL(localStringBuilder.insert(0, str).toString());
	      JSONObject localJSONObject = HttpClient.getJson(this.context, localURL.toString());
	      if ((localJSONObject != null) && (localJSONObject.has("result")) && (localJSONObject.getInt("result") == 0) && (localJSONObject.has("mobilenum"))) {
	        String mobilenum = localJSONObject.getString("mobilenum");
	        if ((mobilenum != null) && (mobilenum.contains("http://"))) {
	          String configFile = PhoneFormatter.getMobileNumUrl();
	          // download the number data only when its address has changed
	          if (!configFile.equals(mobilenum))
	            new Thread(new MobileNumDownloader(this, this.context, mobilenum)).start();
	        }
	      }
	      if ((localJSONObject != null) && (localJSONObject.has("ad_switch"))) {
	    	  AppLog.log("ad_switch00-->>"+localJSONObject.getInt("ad_switch"));
	        if (localJSONObject.getInt("ad_switch") == 0) {
	        	AdSwitchConfig.adEnabled = false;
	        }else if (localJSONObject.getInt("ad_switch") == 1) {
	        	AdSwitchConfig.adEnabled = true;
	          }
	      }
	      if (localJSONObject != null)
	    	  AppLog.log("logoutHttp json-->" + localJSONObject + " , url-->" + localURL.toString());
	    }
	    catch (MalformedURLException localMalformedURLException) {
	      localMalformedURLException.printStackTrace();
	    }
	    catch (JSONException localJSONException) {
	      localJSONException.printStackTrace();
	    }
	}
}
