package com.rallario.view;

import android.view.View;

/**
 * The adapter side of PinnedHeaderListView: how the pinned header shows at a list position, and
 * filling it for that position.
 */
public interface SectionHeaderBinder {
	/** Hidden. */
	int HEADER_GONE = 0;
	/** Pinned at the top. */
	int HEADER_VISIBLE = 1;
	/** Pushed up by the next section's first row. */
	int HEADER_PUSHED_UP = 2;

	int getSectionItemType(int position);

	/**
	 * firstPositionOfNextHeader: the row below, where the next section begins, while the header is
	 * pushed up; -1 otherwise.
	 */
	void updateSectionHeader(View header, int position, int firstPositionOfNextHeader);
}
