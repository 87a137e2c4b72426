/*
 * Holds one contact row's header, name and action views, found once at inflation and reused
 * whenever getView recycles that row.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder {
	public LinearLayout layoutHead;
	public TextView headText;
	public LinearLayout layoutEnter;
	public TextView contactName;
	public LinearLayout moreSetLayout;
	public ImageButton moreSetButton;

	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	final ContactListAdapter adapter;
}
