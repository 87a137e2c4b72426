/*
 * Turns grouped call-log records into list rows and wires each row to dial, open details or show a
 * popup menu. loadRecords flattens the groups into records, one per non-empty group, and must run
 * before the list is shown or refreshed, since getCount and getView read only records. getView
 * reuses rows through CallRecordViewHolder, binds number, time, group size and a type icon, and
 * attaches fresh listeners each time. The long-click path reads the record back from the row's tag
 * in showCallMenu.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.defaults.CallLogCache;
import com.rallario.view.CallRecordPopup;

import java.util.ArrayList;

/**
 * Shows one row per call-log group: the first record of the group, annotated with the group's
 * size. The groups are CallLogCache.dialGroups unless others are given.
 */
public class CallRecordAdapter extends BaseAdapter {
	/**
	 * One entry per non-empty group, rebuilt by loadRecords; empty until it is first called.
	 */
	private ArrayList records = new ArrayList();
	private LayoutInflater inflater;
	Context context;
	/**
	 * Each element is itself an ArrayList of CallRecord; only the reference is kept, so later
	 * changes to it show up on the next loadRecords.
	 */
	private final ArrayList groups;

	public CallRecordAdapter(Context context) {
		this(context, CallLogCache.dialGroups);
	}

	public CallRecordAdapter(Context context, ArrayList groups) {
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Called by RecordLongClickListener with the row's layoutItem, whose tag getView set to the
	 * bound record; the popup is anchored at the bottom centre.
	 */
	final void showCallMenu(View view) {
		CallRecord record = (CallRecord) view.getTag();
		CallRecordPopup menu = new CallRecordPopup(context, record);
		menu.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void loadRecords() {
		records.clear();
		for (int i = 0; i < groups.size(); ++i) {
			int callCount = ((ArrayList) groups.get(i)).size();
			// Empty groups are skipped; for a group of three calls the first record itself gets
			// size 3, and its row later shows "(3)".
			if (callCount > 0) {
				((CallRecord) ((ArrayList) groups.get(i)).get(0)).size = callCount;
				records.add(((ArrayList) groups.get(i)).get(0));
			}
		}
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallRecord item = (CallRecord) getItem(position);
		CallRecordViewHolder holder = null;

		if (convertView == null) {
			holder = new CallRecordViewHolder(this);
			convertView = inflater.inflate(R.layout.item_contacts_record, null);
			holder.layoutItem = ((LinearLayout) convertView
					.findViewById(R.id.item_layout));
			holder.statusIcon = ((ImageView) convertView
					.findViewById(R.id.switched_icon));
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.phone_time));
			holder.phoneText = ((TextView) convertView
					.findViewById(R.id.phone));
			holder.callNumberText = ((TextView) convertView
					.findViewById(R.id.call_number));
			holder.dialButton = ((LinearLayout) convertView
					.findViewById(R.id.call_dial));

			convertView.setTag(holder);
		} else {
			holder = (CallRecordViewHolder) convertView.getTag();
		}

		// Numbers of three characters or fewer are blanked; INVISIBLE keeps the row's space,
		// unlike GONE.
		holder.phoneText.setText(item.number.length() <= 3 ? "" : item.number);
		holder.phoneText.setVisibility(item.number.length() <= 3 ? View.INVISIBLE
				: View.VISIBLE);
		holder.timeText.setText(TimeUtil.formatCallTime(item.date));
		if (item.size > 1) {
			holder.callNumberText.setText("(" + item.size + ")");
			holder.callNumberText.setVisibility(View.VISIBLE);
		} else {
			holder.callNumberText.setVisibility(View.GONE);
		}

		// Type 2 shows the missed icon when accept is below 1 and the noincall icon otherwise;
		// every other type gets the tocall icon.
		if (item.callType == 2) {
			if (item.accept < 1)
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.missed));
			else {
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.noincall));
			}
		} else {
			holder.statusIcon.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.tocall));
		}

		AppLog.log("item.accept-->" + item.accept + ", item.call_type-->"
				+ item.callType + " ,item.duration-->" + item.duration
				+ " ,item.size ->" + item.size + ", item.phone-->"
				+ item.number);

		// Listeners are rebuilt on every bind so a recycled row never keeps a previous record.
		holder.dialButton.setOnClickListener(new DialClickListener(this, item));

		// This tag is what showCallMenu reads back; the convertView's own tag stays the holder.
		holder.layoutItem.setTag(item);
		holder.layoutItem.setOnClickListener(new RecordClickListener(this, item));

		holder.layoutItem.setOnLongClickListener(new RecordLongClickListener(this));

		return convertView;
	}

}
