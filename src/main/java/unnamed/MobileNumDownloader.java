package unnamed;

import android.content.Context;

import java.io.File;

class MobileNumDownloader implements Runnable {
	final ConfigTask task;
	private final Context context;
	  private final String url;
	  

	  MobileNumDownloader(ConfigTask task, Context paramContext, String paramString) {
		  this.task = task;
	    this.context = paramContext;
	    this.url = paramString;
	    
	  }

	  public void run() {
	    File localFile = this.context.getCacheDir();
	    String str = localFile.getAbsolutePath() + "/mobilenum.dat";
	    // try the cache directory first, then download straight to the data file
	    if (HttpClient.downloadFile(this.url, str) != 0) {
	      ContactUtil.copyFile(str, DeviceInfo.getInstance().getMobileNumPath());
	      ContactUtil.deleteFile(str);
	      PhoneFormatter.loadMobileNumData(this.context);
	      PhoneFormatter.saveMobileNumUrl(this.url);
	    } else if (HttpClient.downloadFile(this.url, DeviceInfo.getInstance().getMobileNumPath()) != 0) {
	      PhoneFormatter.loadMobileNumData(this.context);
	      PhoneFormatter.saveMobileNumUrl(this.url);
	    }
	  }
}
