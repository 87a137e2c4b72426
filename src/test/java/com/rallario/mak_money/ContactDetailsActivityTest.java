/*
 * Seeds three call-data sources, namely device contacts through DeviceContactsProvider, the device
 * call log through DialFragmentTest.CallLogProvider, and the app's own CallRecordDb, then opens
 * ContactDetailsActivity both from a contacts tab row and from a call history row. Each test
 * checks the name or number shown, the records listed beneath, and the call dialog: confirming
 * starts ConversationActivity with the number, cancelling starts nothing and dismisses the dialog.
 */
package com.rallario.mak_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.BackendStub;
import unnamed.CallRecord;
import unnamed.CallRecordDb;
import unnamed.ContactManager;
import unnamed.DeviceContactsProvider;
import unnamed.DialFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {
    /**
     * Taken once when the class loads; row times are offsets from it, so the order is fixed:
     * missed call from 13511112222 at NOW, missed call from 13900001111 at NOW - 1000, and the
     * app's own record at NOW - 2000.
     */
    static final long NOW = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        // Resetting the loaded flag makes ContactManager read the freshly seeded provider rows;
        // the first test waits until it turns true again.
        ContactManager.loaded = false;
        DeviceContactsProvider.rows.clear();
        // The contact numbers are stored formatted, with spaces, dashes or a country code, while
        // the call log holds them bare, so matching records to a contact has to ignore that
        // formatting.
        DeviceContactsProvider.add("Wang", "+86 135 1111 2222");
        DeviceContactsProvider.add("Li", "139-0000-1111");
        // Registering under ContactsContract.AUTHORITY sends the app's device-contact queries to
        // these rows.
        Robolectric.buildContentProvider(DeviceContactsProvider.class).create(ContactsContract.AUTHORITY);
        DialFragmentTest.CallLogProvider.rows.clear();
        // Each row is an Object array laid out in CallLogProvider's column order, with the date
        // given as a string of milliseconds.
        DialFragmentTest.CallLogProvider.rows.add(new Object[]{1, "13511112222", null, CallLog.Calls.MISSED_TYPE, "" + NOW, 0});
        DialFragmentTest.CallLogProvider.rows.add(new Object[]{2, "13900001111", null, CallLog.Calls.MISSED_TYPE, "" + (NOW - 1000), 0});
        Robolectric.buildContentProvider(DialFragmentTest.CallLogProvider.class).create(CallLog.AUTHORITY);
        // A record in the app's own database for the first number, two seconds older than its
        // missed call.
        CallRecord called = new CallRecord();
        called.number = "13511112222";
        called.date = "" + (NOW - 2000);
        called.callType = 1;
        called.accept = 1;
        CallRecordDb.getInstance().insert(called);
    }

    private ContactDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
    }

    /**
     * Returns the confirmation dialog that the call button opens.
     */
    private AlertDialog askToCall(ContactDetailsActivity activity) {
        activity.findViewById(R.id.detail_call).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The numbers of the rows under the details, newest first */
    private static String recordNumbers(ContactDetailsActivity activity) throws Exception {
        ListView records = (ListView) activity.findViewById(R.id.detail_records);
        waitFor(() -> records.getCount() > 0);
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < records.getCount(); i++) {
            numbers.append(((CallRecord) records.getItemAtPosition(i)).number).append(' ');
        }
        return numbers.toString().trim();
    }

    @Test
    public void contactFromTheContactsTabListsItsCallsAndDialsTheNumberWithoutTheCountryCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ContactManager.loaded);
        main.findViewById(R.id.tab_contacts).performClick();
        ShadowLooper.idleMainLooper();
        ListView contacts = (ListView) main.findViewById(R.id.contact_list);
        // The row view at adapter position 1 is built and its layout_enter clicked; the asserts
        // below expect it to be the contact stored as "+86 135 1111 2222".
        contacts.getAdapter().getView(1, null, contacts).findViewById(R.id.layout_enter).performClick();
        ContactDetailsActivity activity = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Wang", ((TextView) activity.findViewById(R.id.detail_name)).getText().toString());
        // Spaces are stripped from the shown number but "+86" stays; the number handed to
        // ConversationActivity below has neither.
        assertEquals("+8613511112222", ((TextView) activity.findViewById(R.id.detail_phone)).getText().toString());
        // the device's missed call and the app's own call-back, not Li's call
        assertEquals("13511112222 13511112222", recordNumbers(activity));

        askToCall(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13511112222", next.getStringExtra("phone"));
    }

    @Test
    public void historyRowListsThatNumbersCallsAndCancelPlacesNoCall() throws Exception {
        MainActivity main = DialFragmentTest.openDialTab();
        ListView history = (ListView) main.findViewById(R.id.call_record_list);
        // Three history rows are expected: the two missed calls and the app's own record.
        waitFor(() -> history.getAdapter().getCount() == 3);
        history.getAdapter().getView(1, null, history).findViewById(R.id.item_layout).performClick();
        ContactDetailsActivity activity = open(shadowOf(main).getNextStartedActivity());
        // Clears the queued started intents so the assertNull below can only see something started
        // by the cancel.
        shadowOf(main).clearNextStartedActivities();
        assertEquals("13900001111", ((TextView) activity.findViewById(R.id.detail_phone)).getText().toString());
        // Only the single missed call from 13900001111 is listed, since both the other records
        // belong to 13511112222.
        assertEquals("13900001111", recordNumbers(activity));

        AlertDialog dialog = askToCall(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling starts no activity and closes the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(false, dialog.isShowing());
    }
}
