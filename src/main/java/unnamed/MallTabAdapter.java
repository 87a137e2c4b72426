/*
 * Wraps the mall item list in an ArrayAdapter, keeping the same list in items and a link back to
 * the fragment.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class MallTabAdapter extends ArrayAdapter {
	public final List items;

	public MallTabAdapter(MallFragment fragment, Context context,
			int textViewResourceId, List items) {
		super(context, textViewResourceId, items);

		this.fragment = fragment;
		this.items = items;
	}

	final MallFragment fragment;
}
