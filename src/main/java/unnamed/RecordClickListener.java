/*
 * Opens the contact details screen for a call record, passing the whole record as the
 * "item_layout" extra rather than separate fields.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rallario.mak_money.ContactDetailsActivity;

class RecordClickListener implements View.OnClickListener {
	RecordClickListener(CallRecordAdapter adapter, CallRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	final CallRecordAdapter adapter;
	private final CallRecord record;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				ContactDetailsActivity.class);
		intent.putExtra("item_layout", this.record);
		adapter.context.startActivity(intent);
	}
}
