/*
 * Caches one call-log row's views so getView finds them once per inflated row and reuses them when
 * the row is recycled.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CallRecordViewHolder {
	public LinearLayout layoutItem;
	public ImageView statusIcon;
	public TextView timeText;
	public TextView phoneText;
	public TextView callNumberText;
	public LinearLayout dialButton;

	CallRecordViewHolder(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	final CallRecordAdapter adapter;
}
