package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SectionIndexerImplTest {

    @Test
    public void sectionsStartAfterTheRowsOfTheSectionsBefore() {
        SectionIndexerImpl sections = new SectionIndexerImpl(new String[] {"A", "B", "C"}, new int[] {2, 3, 1});
        assertEquals(5, sections.getPositionForSection(2));
        assertEquals(1, sections.getSectionForPosition(4));
        assertEquals(2, sections.getSectionForPosition(5));
        assertEquals(-1, sections.getSectionForPosition(6));
    }
}
