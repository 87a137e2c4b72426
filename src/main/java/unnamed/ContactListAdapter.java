/*
 * Lists contacts with a letter header above the first row of each sort letter, and filters them
 * through ContactFilter. updateItems replaces the whole list and notifies the view, both for full
 * loads and for search results. getView reuses rows via ContactViewHolder, decides header
 * visibility by comparing a row's sortLetter with the row before it, and makes the row body open
 * the contact's details.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallario.R;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter implements Filterable {
	Context context;

	public ContactListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live list, not a copy; updateItems clears and refills this same object.
	 */
	public ArrayList getItems() {
		return items;
	}

	/**
	 * Empty input leaves the list empty; the copy happens before notifyDataSetChanged so the view
	 * redraws from the new contents.
	 */
	public void updateItems(ArrayList newItem, boolean searching) {
		this.searching = searching;
		items.clear();
		if (newItem.size() > 0) {
			items.addAll(newItem);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		return new ContactFilter(this);
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItem item = (ContactItem) getItem(position);
		ContactViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_list_item, null);
			holder = new ContactViewHolder(this);
			holder.layoutHead = ((LinearLayout) convertView
					.findViewById(R.id.head_lauout));
			holder.headText = ((TextView) convertView
					.findViewById(R.id.head_text));
			holder.layoutEnter = ((LinearLayout) convertView
					.findViewById(R.id.layout_enter));
			holder.contactName = ((TextView) convertView
					.findViewById(R.id.contact_name));
			holder.moreSetLayout = ((LinearLayout) convertView
					.findViewById(R.id.more_setl_layout));
			holder.moreSetButton = ((ImageButton) convertView
					.findViewById(R.id.more_set));

			convertView.setVerticalScrollBarEnabled(true);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		holder.contactName.setText(item.getDisplayName());
		String currentStr;
		String previousStr;
		// The previous letter is read from items at position - 1, so headers follow the rows shown.
		if ((position < items.size()) && (position > 0)) {
			currentStr = item.sortLetter;
			previousStr = ((ContactItem) items.get(position - 1)).sortLetter;
		} else if (position == 0) {
			currentStr = item.sortLetter;
			previousStr = null;
		} else {
			currentStr = null;
			previousStr = null;
		}

		// With letters A, A, B the header shows at rows 0 and 2 only; row 0 compares against null,
		// so it always gets a header.
		if (!currentStr.equals(previousStr)) {
			holder.headText.setTextSize(18.0F);
			holder.headText.setText(String.valueOf(currentStr));
			holder.layoutHead.setVisibility(View.VISIBLE);
		} else {
			holder.layoutHead.setVisibility(View.GONE);
		}

		// A fresh listener per bind keeps recycled rows pointing at the current contact.
		holder.layoutEnter.setOnClickListener(new ContactItemClickListener(this,
				item));

		return convertView;
	}

	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private boolean searching = false;
}
