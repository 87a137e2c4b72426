package unnamed;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Sections given by their titles and their item counts; section i starts after the items of the
 * sections before it.
 */
class SectionIndexerImpl implements SectionIndexer {
	private final String[] sections;
	private final int[] starts;
	private final int count;

	SectionIndexerImpl(String[] sections, int[] counts) {
		this.sections = sections;
		starts = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			starts[i] = position;
			position += counts[i];
		}
		count = position;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	/** -1 for a section out of range. */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= starts.length) {
			return -1;
		}
		return starts[section];
	}

	/** -1 for a position past the last section. */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= count) {
			return -1;
		}
		int index = Arrays.binarySearch(starts, position);
		return index >= 0 ? index : -index - 2;
	}
}
