/*
 * Starts a new thread that fetches the account balance and hands the reply to the callback.
 */
package unnamed;

import android.content.Context;

public class BalanceRequester {
    public static void requestBalance(Context context, BalanceCallback callback) {
  	  new Thread(new BalanceTask(context, callback)).start(); 
    }
}
