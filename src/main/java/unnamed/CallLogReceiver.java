package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a reloaded call history when CallLogManager announces it: "com.rallario.dial" on the dial
 * tab, "com.rallario.call_record" on the contact details screen.
 */
public class CallLogReceiver extends BroadcastReceiver {
    final CallRecordAdapter adapter;

    public CallLogReceiver(final CallRecordAdapter recordAdapter) {
        adapter = recordAdapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        adapter.loadRecords();
        adapter.notifyDataSetChanged();
    }
}
