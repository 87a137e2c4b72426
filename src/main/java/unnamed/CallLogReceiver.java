package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the reloaded call history on the dial tab when CallLogManager announces it with
 * "com.rallario.dial".
 */
class CallLogReceiver extends BroadcastReceiver {
    final DialFragment owner;

    CallLogReceiver(final DialFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.recordAdapter.loadRecords();
        owner.recordAdapter.notifyDataSetChanged();
    }
}
