/*
 * Places a call to the record's number through CallHelper.dial, using the adapter's context, after
 * logging the number.
 */
package unnamed;

import android.view.View;

import com.rallario.AppLog;

class DialClickListener implements View.OnClickListener {
	DialClickListener(CallRecordAdapter adapter, CallRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	final CallRecordAdapter adapter;
	private final CallRecord record;

	@Override
	public void onClick(View v) {
		AppLog.log("拨号" + this.record.number);
		CallHelper.dial(adapter.context, this.record.number);
	}
}
