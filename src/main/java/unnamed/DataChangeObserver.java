/*
 * Recomputes the mall adapter's sections whenever the source adapter reports a change or an
 * invalidation, after the base observer handling runs.
 */
package unnamed;

import android.database.DataSetObserver;

class DataChangeObserver 
extends DataSetObserver {
	final MallListAdapter adapter;

	DataChangeObserver(MallListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		adapter.refreshSections();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		adapter.refreshSections();
	}
}
