/*
 * Drives the dial tab of MainActivity against a fake system call log, the DeviceContactsProvider
 * contacts and the backend stub. setUp clears the call log rows, the cached dial groups and the
 * contacts, registers both providers, and adds two contacts whose numbers carry formatting.
 * openDialTab starts an activity or takes a given controller, clicks the dial tab and idles the
 * main looper. One test covers a history row's details screen and its delete menu. The other
 * covers the keypad, number search, dialing, grouped history, the ad banner and the buttons that
 * open other screens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.defaults.CallLogCache;
import com.rallario.activity.MainActivity;
import com.rallario.activity.SettingActivity;
import com.rallario.mak_money.MakeMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class DialFragmentTest {
    /**
     * Call dates are set relative to this value, so their order is fixed and they stay recent.
     */
    static final long NOW = System.currentTimeMillis();

    /** The system call log */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Each row is { id, number, name, type, date, duration }, matching the cursor's fixed
         * columns; the list is static, so setUp clears it.
         */
        public static final ArrayList<Object[]> rows = new ArrayList<Object[]>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor always has these six columns, whatever projection the caller asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "number", "name", "type", "date", "duration"});
            for (Object[] row : rows) {
                // With selection arguments, a row is returned only if its number equals one of
                // them; with none, every row is returned.
                if (args == null || java.util.Arrays.asList(args).contains(row[1])) cursor.addRow(row);
            }
            return cursor;
        }

        public int delete(Uri uri, String selection, String[] args) {
            // Removes every row whose number equals the first argument and returns 1 whatever the
            // count, so args must not be null.
            rows.removeIf(row -> args[0].equals(row[1]));
            return 1;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }


    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        CallLogProvider.rows.clear();
        // The dial groups are held in a static cache, so without this the history from an earlier
        // test would show.
        CallLogCache.dialGroups.clear();
        Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY);
        DeviceContactsProvider.rows.clear();
        // The +86 prefix, spaces and dashes exercise number normalization: a later search for 138
        // finds Wang, and dialing that result gives 13800138000.
        DeviceContactsProvider.add("Wang", "+86 138 0013 8000");
        DeviceContactsProvider.add("Li", "139-0000-1111");
        Robolectric.buildContentProvider(DeviceContactsProvider.class).create(ContactsContract.AUTHORITY);
    }

    static String started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static MainActivity openDialTab() {
        return openDialTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Takes a controller so that a test can keep it and destroy the activity later.
     */
    static MainActivity openDialTab(ActivityController<MainActivity> main) {
        MainActivity activity = main.get();
        activity.findViewById(R.id.tab_dial).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void historyRowOpensDetailsAndItsMenuDeletesTheNumbersCalls() throws Exception {
        // The outgoing call is at NOW and the incoming one a second earlier, so 13800138000 heads
        // the history.
        CallLogProvider.rows.add(new Object[]{1, "13800138000", null, CallLog.Calls.OUTGOING_TYPE, "" + NOW, 5});
        CallLogProvider.rows.add(new Object[]{2, "10086", null, CallLog.Calls.INCOMING_TYPE, "" + (NOW - 1000), 9});
        MainActivity activity = openDialTab();
        final ListView history = (ListView) activity.findViewById(R.id.call_record_list);
        // The test waits for two laid-out children, because getChildAt below needs rows that are
        // actually on screen.
        waitFor(() -> history.getChildCount() == 2);
        View row = history.getChildAt(0).findViewById(R.id.item_layout);
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The clicked record is passed as a serializable extra under the key item_layout.
        assertEquals("13800138000", ((CallRecord) details.getSerializableExtra("item_layout")).number);

        row.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Delete removes every call for the row's number from the call log, leaving only the 10086
        // row.
        menu.getContentView().findViewById(R.id.popup_delete).performClick();
        waitFor(() -> history.getAdapter().getCount() == 1);
        assertEquals("10086", ((CallRecord) history.getAdapter().getItem(0)).number);
    }

    @Test
    public void dialTabTypesSearchesDialsAndShowsGroupedHistory() throws Exception {
        // Two missed calls from the same number written in two formats, plus the call inserted
        // into the app's own database at NOW below, give two history groups: the database call
        // first as the newest, then the missed pair shown as (2).
        CallLogProvider.rows.add(new Object[]{1, "13800138000", null, CallLog.Calls.MISSED_TYPE, "" + (NOW - 2000), 0});
        CallLogProvider.rows.add(new Object[]{2, "+86 138-0013-8000", null, CallLog.Calls.MISSED_TYPE, "" + (NOW - 1000), 0});
        CallRecordDb.getInstance().insert(CallLogManagerTest.record("13900001111", NOW, 1, 1));
        // Contacts are loaded in advance so that the keypad search has Wang and Li to match.
        ContactManager.loadContacts(RuntimeEnvironment.getApplication());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = openDialTab(main);
        final ListView history = (ListView) activity.findViewById(R.id.call_record_list);
        waitFor(() -> history.getAdapter().getCount() == 2);
        assertEquals("13900001111", ((CallRecord) history.getAdapter().getItem(0)).number);
        // Row 0's view is passed as convertView, which also checks that a recycled view is
        // refilled with row 1's data.
        View missed = history.getAdapter().getView(1, history.getAdapter().getView(0, null, history), history);
        assertEquals("(2)", ((TextView) missed.findViewById(R.id.call_number)).getText().toString());

        // the banner: a dot for each of the two "dial" ads
        View tab = activity.findViewById(R.id.PhoneNumberView);
        // Walks up from the number field to the direct child of main_content, which is the tab's
        // root view and holds the banner's dots and pager.
        while (((View) tab.getParent()).getId() != R.id.main_content) {
            tab = (View) tab.getParent();
        }
        final View dots = tab.findViewById(R.id.viewGroup);
        waitFor(() -> ((LinearLayout) dots).getChildCount() == 2);
        // each shows its ad as the banner moves on by itself
        for (int step = 0; step < 3; step++) {
            MallFragmentTest.assertAdShown(tab);
            // Main-looper time is advanced four seconds per round, so the banner has moved on
            // before the next check.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        }

        EditText number = (EditText) activity.findViewById(R.id.PhoneNumberView);
        activity.findViewById(R.id.DigitOneButton).performClick();
        activity.findViewById(R.id.DigitThreeButton).performClick();
        activity.findViewById(R.id.DigitEightButton).performClick();
        assertEquals("138", number.getText().toString());
        // With the three digits typed, the call button hands tel:138 to the system dialer.
        activity.findViewById(R.id.call_button).performClick();
        assertEquals("tel:138", "" + shadowOf(activity).getNextStartedActivity().getData());
        final ListView search = (ListView) activity.findViewById(R.id.call_search_list);
        // Only Wang's normalized number contains 138, because Li's starts with 139.
        waitFor(() -> search.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, history.getVisibility());
        View row = search.getAdapter().getView(0, null, search);
        assertEquals("Wang", ((TextView) row.findViewById(R.id.search_name)).getText().toString());
        row.performClick();
        // A search row dials through the app's call screen and passes the normalized number as the
        // phone extra.
        assertEquals("13800138000", shadowOf(activity).getNextStartedActivity().getStringExtra("phone"));

        // One click deletes the last digit, a long press on zero types +, and a long press on
        // delete clears the field. An empty field brings the history back and hides the call
        // button.
        activity.findViewById(R.id.delete_edite).performClick();
        assertEquals("13", number.getText().toString());
        activity.findViewById(R.id.DigitZeroButton).performLongClick();
        assertEquals("13+", number.getText().toString());
        activity.findViewById(R.id.delete_edite).performLongClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.call_button).getVisibility());

        activity.findViewById(R.id.settingButton).performClick();
        assertEquals(SettingActivity.class.getName(), started(activity));
        activity.findViewById(R.id.obtainButton).performClick();
        assertEquals(MakeMoneyActivity.class.getName(), started(activity));

        // closing the screen stops the banner
        ViewPager banner = tab.findViewById(R.id.view_page);
        int shown = banner.getCurrentItem();
        // After destroy, eight seconds of looper time would move a running banner, so an unchanged
        // page shows its timer stopped with the activity.
        main.destroy();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(shown, banner.getCurrentItem());
    }
}
