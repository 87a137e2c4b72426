/*
 * Holds the ad display flag, which a background server config request updates.
 */
package unnamed;

import android.content.Context;

public class AdSwitchConfig {
    public static boolean adEnabled;

    public static void fetchConfig(Context context) {
      	  new Thread(new ConfigTask(context)).start(); 
    }
}
