/*
 * Downloads the mobile-number data file from the address in the config reply, then reloads the
 * lookup data and saves that address so ConfigTask will not fetch it again.
 */
package unnamed;

import android.content.Context;

class MobileNumDownloader implements Runnable {
	final ConfigTask task;
	private final Context context;
	  private final String url;
	  

	  MobileNumDownloader(ConfigTask task, Context context, String url) {
		  this.task = task;
	    this.context = context;
	    this.url = url;
	    
	  }

	  public void run() {
	    String cachePath = this.context.getCacheDir().getAbsolutePath() + "/mobilenum.dat";
	    // try the cache directory first, then download straight to the data file
	    if (HttpClient.downloadFile(this.url, cachePath) != 0) {
	      // A nonzero return from downloadFile counts as success; the cached copy is then copied
	      // into place and deleted.
	      ContactUtil.copyFile(cachePath, DeviceInfo.getInstance().getMobileNumPath());
	      ContactUtil.deleteFile(cachePath);
	      PhoneFormatter.loadMobileNumData(this.context);
	      // The address is saved only after the new data has loaded, so if both downloads fail the
	      // next config fetch sees a different address and tries again.
	      PhoneFormatter.saveMobileNumUrl(this.url);
	    } else if (HttpClient.downloadFile(this.url, DeviceInfo.getInstance().getMobileNumPath()) != 0) {
	      PhoneFormatter.loadMobileNumData(this.context);
	      PhoneFormatter.saveMobileNumUrl(this.url);
	    }
	  }
}
