/*
 * Searches ContactManager.contacts for the query text and hands the matches to the adapter.
 * Android runs performFiltering off the UI thread and publishResults on it, so the adapter is only
 * changed on the UI thread.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

class ContactFilter extends Filter {
	ContactFilter(ContactListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final ContactListAdapter adapter;

	@Override
	protected Filter.FilterResults performFiltering(CharSequence query) {
		FilterResults filterResults = new FilterResults();
		ArrayList matches = ContactSearch.search(ContactManager.contacts,
				query.toString());
		filterResults.count = matches.size();
		filterResults.values = matches;
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			Filter.FilterResults results) {
		adapter.updateItems((ArrayList) results.values, true);
	}
}
