package com.rallario.mak_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.rallario.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.BackendStub;
import unnamed.CallRecord;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    private ContactDetailsActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ContactDetailsActivity.class);
        return Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
    }

    private AlertDialog askToCall(ContactDetailsActivity activity) {
        activity.findViewById(R.id.detail_call).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void contactRowShowsNameAndNumberAndConfirmedCallOpensTheCallScreen() {
        ContactDetailsActivity activity = open(new Intent().putExtra("item_name", "Li Lei")
                .putExtra("item_phone", "13912345678").putExtra("entrance", "contact").putExtra("mContent_id", "7"));
        assertEquals("Li Lei", ((TextView) activity.findViewById(R.id.detail_name)).getText().toString());
        assertEquals("13912345678", ((TextView) activity.findViewById(R.id.detail_phone)).getText().toString());

        askToCall(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13912345678", next.getStringExtra("phone"));
    }

    @Test
    public void callRecordShowsItsNumberAndCancelPlacesNoCall() {
        CallRecord record = new CallRecord();
        record.name = "Han Mei";
        record.number = "13700001111";
        ContactDetailsActivity activity = open(new Intent().putExtra("item_layout", record));
        assertEquals("13700001111", ((TextView) activity.findViewById(R.id.detail_phone)).getText().toString());

        AlertDialog dialog = askToCall(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(false, dialog.isShowing());
    }
}
