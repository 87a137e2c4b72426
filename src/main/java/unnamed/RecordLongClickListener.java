/*
 * Shows the call record popup on long press; returning false leaves the event unconsumed.
 */
package unnamed;

import android.view.View;

class RecordLongClickListener implements View.OnLongClickListener {
	RecordLongClickListener(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	final CallRecordAdapter adapter;

	@Override
	public boolean onLongClick(View v) {
		adapter.showCallMenu(v);
		return false;
	}
}
