package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.rallario.R;

import java.util.ArrayList;

/**
 * The dial tab's search list: the loaded contacts whose number matches the typed digits. A tap on
 * a row dials its number, stripped and without a country code as in the call history.
 */
public class CallSearchAdapter extends BaseAdapter implements Filterable, View.OnClickListener {
	Context context;
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();
	/**
	 * 0: the number holds the typed digits anywhere; 1: the number starts with them.
	 */
	private int filterMode;

	/**
	 * The handler of the dial tab is taken but nothing is sent to it.
	 */
	public CallSearchAdapter(Context context, Handler handler) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setFilterMode(int mode) {
		filterMode = mode;
	}

	/**
	 * Shows the matches of the text at once; null clears the rows.
	 */
	public void setFilterText(String text) {
		items = text == null ? new ArrayList() : match(text);
		notifyDataSetChanged();
	}

	ArrayList match(String digits) {
		ArrayList result = new ArrayList();
		ArrayList<ContactItem> contacts = ContactManager.contacts;
		for (ContactItem item : contacts) {
			String phone = ContactUtil.stripNumber(item.getPhone());
			if (filterMode == 0 ? phone.contains(digits) : phone.startsWith(digits)) {
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence query) {
				FilterResults results = new FilterResults();
				ArrayList list = match(query.toString());
				results.values = list;
				results.count = list.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence query, FilterResults results) {
				items = (ArrayList) results.values;
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public int getCount() {
		return items.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_call_search, null);
			convertView.setOnClickListener(this);
		}
		((TextView) convertView.findViewById(R.id.search_name)).setText(item.getDisplayName());
		((TextView) convertView.findViewById(R.id.search_phone)).setText(item.getPhone());
		convertView.setTag(item);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		CallHelper.dial(context, PhoneFormatter.format(ContactUtil.stripNumber(((ContactItem) v.getTag()).getPhone())));
	}
}
