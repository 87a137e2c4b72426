package unnamed;

import android.widget.SectionIndexer;

/**
 * Sections given by their titles and their row counts, in list positions as MallListAdapter asks
 * for them: position 0 is the list's header (section 0, no title), section k (from 1) is
 * sections[k - 1] and starts after the rows of the sections before it; a position past the counted
 * rows belongs to the last section.
 */
class SectionIndexerImpl implements SectionIndexer {
	private final String[] sections;
	private final int[] starts;

	SectionIndexerImpl(String[] sections, int[] counts) {
		this.sections = sections;
		starts = new int[counts.length];
		int position = 1;
		for (int i = 0; i < counts.length; i++) {
			starts[i] = position;
			position += counts[i];
		}
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	/** The first position of section k (from 1), 0 for section 0 and -1 past the last. */
	@Override
	public int getPositionForSection(int section) {
		if (section <= 0) {
			return 0;
		}
		return section <= starts.length ? starts[section - 1] : -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		while (section < starts.length && starts[section] <= position) {
			section++;
		}
		return section;
	}
}
