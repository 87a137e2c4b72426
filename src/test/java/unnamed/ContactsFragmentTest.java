/*
 * Drives the contacts tab of MainActivity against DeviceContactsProvider and the backend stub.
 * setUp resets ContactManager's static list, its loaded flag and the provider's rows, so each test
 * sees a fresh load. openTab starts the activity, waits for the contact load, clicks the contacts
 * tab and idles the main looper so the fragment is attached, then returns it from the main content
 * container. row asks the adapter for a fresh row view, which also works for rows that are not on
 * screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.MainActivity;
import com.rallario.mak_money.ContactDetailsActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        // ContactManager keeps its contacts in static fields, so without this reset one test's
        // contacts and loaded flag would carry into the next.
        ContactManager.contacts = new ArrayList<ContactItem>();
        ContactManager.loaded = false;
        DeviceContactsProvider.rows.clear();
        Robolectric.buildContentProvider(DeviceContactsProvider.class).create(ContactsContract.AUTHORITY);
    }


    private ContactsFragment openTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Contacts are loaded when the activity starts rather than when the tab opens, so the wait
        // comes before the tab is clicked.
        waitFor(() -> ContactManager.loaded);
        activity.findViewById(R.id.tab_contacts).performClick();
        ShadowLooper.idleMainLooper();
        return (ContactsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static View row(ContactsFragment f, int i) {
        // Passing null as convertView makes the adapter inflate a new view for that position.
        return f.contactList.getAdapter().getView(i, null, f.contactList);
    }

    @Test
    public void contactsLoadAtTheStartAndTheTabListsJumpsSearchesAndOpensThem() throws Exception {
        String[] names = {"张三", "Anna", "李四", "bob", "刘备", "Cindy", "陈明", "王五", "David", "Eva", "Frank", "123"};
        for (int i = 0; i < names.length; i++) {
            // Numbers are 139, four digits and the index; only the names starting with 李 and 刘 get
            // 1234, so a search for 139123 matches just those two (刘备 at index 4 gets 13912344).
            DeviceContactsProvider.add(names[i], "139" + (names[i].startsWith("李") || names[i].startsWith("刘") ? "1234" : "0000") + i);
        }
        ContactsFragment f = openTab();
        assertEquals(View.VISIBLE, f.contactList.getVisibility());
        assertEquals(View.GONE, f.contactsIdLayout.getVisibility());
        // Sorted, the list runs Anna, bob, 陈明, Cindy, David, Eva, Frank, the two L names, 王五, 张三
        // and then 123 under #.
        assertEquals(12, f.contactList.getCount());
        View first = row(f, 0);
        assertEquals("Anna", ((TextView) first.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("A", ((TextView) first.findViewById(R.id.head_text)).getText().toString());
        // Rows 2 and 3 are the two C contacts, and only the first row of a letter shows the
        // section header.
        assertEquals(View.VISIBLE, row(f, 2).findViewById(R.id.head_lauout).getVisibility());
        assertEquals(View.GONE, row(f, 3).findViewById(R.id.head_lauout).getVisibility());

        // the letter bar: touching "D" brings David (position 4) to the top and shows the hint for 700 ms
        View d = f.letterList.getChildAt(4);
        // The letter bar's children are one view per letter, so child 4 is D.
        assertEquals("D", ((TextView) d).getText().toString());
        long now = SystemClock.uptimeMillis();
        // The touch point is 2 px inside the D cell, so it maps to that letter.
        f.letterList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, d.getLeft() + 2, d.getTop() + 2, 0));
        // 100 ms is enough for the jump and the hint to take effect, but not for the hint to hide
        // again.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4, f.contactList.getFirstVisiblePosition());
        assertEquals("D", f.letterHint.getText().toString());
        assertEquals(View.VISIBLE, f.letterHint.getVisibility());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.INVISIBLE, f.letterHint.getVisibility());

        // search by number: both L contacts, one header; the clear button brings the whole list back
        f.searchEdit.setText("139123");
        // The filtered list is polled for rather than checked at once, because the search does not
        // finish synchronously with setText.
        waitFor(() -> f.contactList.getCount() == 2);
        assertEquals(View.VISIBLE, f.searchClearLayout.getVisibility());
        // Both matches fall under L, so only the first row shows the header.
        assertEquals(View.VISIBLE, row(f, 0).findViewById(R.id.head_lauout).getVisibility());
        assertEquals(View.GONE, row(f, 1).findViewById(R.id.head_lauout).getVisibility());
        // Clearing restores all twelve rows at once, with no wait needed.
        f.searchClearLayout.performClick();
        assertEquals(12, f.contactList.getCount());
        assertEquals(View.GONE, f.searchClearLayout.getVisibility());

        // a row opens the contact's details
        row(f, 1).findViewById(R.id.layout_enter).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("bob", details.getStringExtra("item_name"));
        // bob was the fourth row added (index 3), so his number ends in 3 and his contact id,
        // which is the row count plus one at add time, is 4.
        assertEquals("1390000" + 3, details.getStringExtra("item_phone"));
        assertEquals("contact", details.getStringExtra("entrance"));
        assertEquals("4", details.getStringExtra("mContent_id"));

        // the add button opens the system's new-contact screen
        f.getView().findViewById(R.id.set_right_btn).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
    }

    @Test
    public void withNoContactsTheEmptyLayoutShowsAndTheLoadButtonLoadsAgain() throws Exception {
        // No rows were added in this test, so the load at startup finds nothing.
        ContactsFragment f = openTab();
        assertEquals(View.VISIBLE, f.noDataLayout.getVisibility());
        assertEquals(View.GONE, f.contactList.getVisibility());

        DeviceContactsProvider.add("Anna", "13800000001");
        // The contact is added after the first load, so the list only shows it once the load
        // button reads the provider again.
        f.rootView.findViewById(R.id.introduction_contacts).performClick();
        waitFor(() -> f.contactList.getCount() == 1);
        assertEquals(View.VISIBLE, f.contactList.getVisibility());
        assertEquals(View.GONE, f.noDataLayout.getVisibility());
    }
}
