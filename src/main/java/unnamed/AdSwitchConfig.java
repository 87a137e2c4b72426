package unnamed;

import android.content.Context;

public class AdSwitchConfig {
    public static boolean adEnabled;

    public static void fetchConfig(Context paramContext) {
      	  new Thread(new ConfigTask(paramContext)).start(); 
    }
}
