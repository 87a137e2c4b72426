/*
 * Runnable that lets startLoadCallLogs run refreshCallLogs on a new thread with the given context
 * and number filter.
 */
package unnamed;

import android.content.Context;

class CallLogLoadTask implements Runnable {
    private final Context context;
    private final String[] numbers;

    CallLogLoadTask(Context context, String[] filterNumbers) {
        this.context = context;
        this.numbers = filterNumbers;
    }

    @Override
    public void run() {
        CallLogManager.refreshCallLogs(context, numbers);
    }
}
