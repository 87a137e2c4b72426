package unnamed;

import android.content.Context;

public class BalanceRequester {
    public static void requestBalance(Context paramContext, BalanceCallback paramBalanceCallback) {
  	  new Thread(new BalanceTask(paramContext, paramBalanceCallback)).start(); 
    }
}
