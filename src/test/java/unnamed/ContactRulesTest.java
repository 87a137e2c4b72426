/*
 * Checks three contact rules: ContactManager.loadContacts reading phone rows from
 * DeviceContactsProvider and sorting them into letter sections, ContactSearch.search filtering a
 * list by name or number, and ContactUtil.findPosition finding where a letter's section starts.
 * join prints either the display names or the sort letters of a list as one space-separated
 * string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {

    private static String join(ArrayList<ContactItem> items, boolean letters) {
        StringBuilder s = new StringBuilder();
        for (ContactItem item : items) {
            s.append(letters ? item.sortLetter : item.getDisplayName()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void sortLettersComeFromPinyinAndTheRestGoUnderHashAfterTheLetters() {
        // The provider's rows are static and outlive each test, so they are cleared before the
        // provider is registered under the contacts authority.
        DeviceContactsProvider.rows.clear();
        Robolectric.buildContentProvider(DeviceContactsProvider.class).create(ContactsContract.AUTHORITY);
        for (String name : new String[]{"张三", "anna", "123", "陈明", null, "Cindy", "éclair", " 李四"}) {
            // Each number ends in the row's index, so the nameless fifth row gets 13900000004,
            // which is shown in place of its name, and the first row's spaced, dashed number is
            // later read back as 13900000000.
            DeviceContactsProvider.add(name, "139 0000-000" + DeviceContactsProvider.rows.size());
        }
        ContactManager.loadContacts(RuntimeEnvironment.getApplication());
        // Letter sections come first, with 陈明 (pinyin C) placed before Cindy. The digit name, the
        // nameless row and the accented name follow under #. The double space comes from the
        // leading space kept in ' 李四'.
        assertEquals("anna 陈明 Cindy  李四 张三 123 13900000004 éclair", join(ContactManager.contacts, false));
        assertEquals("A C C L Z # # #", join(ContactManager.contacts, true));
        // Position 4 holds 张三, the first row added, and its number has lost its spaces and dash.
        assertEquals("13900000000", ContactManager.contacts.get(4).getPhone());
    }

    private static final ArrayList<ContactItem> LIST = new ArrayList<ContactItem>(Arrays.asList(
            new ContactItem("Anna", "13800000001", "1", "A"),
            new ContactItem("Chen", "13912340002", "2", "C"),
            new ContactItem("Hannah", "13800000003", "3", "C"),
            new ContactItem(null, "10086", "4", "#")));

    @Test
    public void searchMatchesTheNameIgnoringCaseOrTheNumber() {
        // AN matches Anna and Hannah regardless of case but not Chen; 1234 matches inside Chen's
        // number; 008 matches inside 10086, the item that has no name.
        assertEquals("Anna Hannah", join(ContactSearch.search(LIST, "AN"), false));
        assertEquals("Chen", join(ContactSearch.search(LIST, "1234"), false));
        assertEquals("10086", join(ContactSearch.search(LIST, "008"), false));
        assertEquals(0, ContactSearch.search(LIST, "zz").size());
    }

    @Test
    public void findPositionGivesTheFirstRowOfALetterOrMinusOne() {
        // LIST is already sorted, so the first C is at index 1 and # at index 3; B has no section,
        // which gives -1.
        assertEquals(1, ContactUtil.findPosition(LIST, "C"));
        assertEquals(3, ContactUtil.findPosition(LIST, "#"));
        assertEquals(-1, ContactUtil.findPosition(LIST, "B"));
    }
}
