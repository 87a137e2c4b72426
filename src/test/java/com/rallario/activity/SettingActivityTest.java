/*
 * Tests the settings screen for a signed-in user. All three switches start checked; unchecking
 * them turns off CallHelper's dial and back-auto flags and sends a show-number value of 0 to the
 * server, as recorded in AccountApi.showNumber under the user's phone. A saved area code is put in
 * front of local numbers by CallHelper.dial.
 */
package com.rallario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rallario.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.AccountApi;
import stub.BackendStub;
import unnamed.CallHelper;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        // The session is set before the screen is built, so it starts with the phone and the ssid
        // BackendStub.signIn returns.
        UserSession.getInstance().setSession("15912345678", BackendStub.signIn("15912345678"));
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void switchesAreKeptAndShowNumberReachesTheServer() throws Exception {
        CheckBox key = activity.findViewById(R.id.setting_dial_key);
        CheckBox backAuto = activity.findViewById(R.id.setting_back_auto);
        CheckBox showNum = activity.findViewById(R.id.setting_show_num);
        assertTrue(key.isChecked() && backAuto.isChecked() && showNum.isChecked());
        key.performClick();
        backAuto.performClick();
        showNum.performClick();
        // The two dial flags are read right after the clicks, while the show-number change reaches
        // the server later, hence the wait on the recorded value.
        assertFalse(CallHelper.isDialEnabled());
        assertFalse(CallHelper.isBackAutoEnabled());
        waitFor(() -> Integer.valueOf(0).equals(AccountApi.showNumber.get("15912345678")));
    }

    @Test
    public void areaCodeIsDialledInFrontOfALocalNumber() {
        ((EditText) activity.findViewById(R.id.setting_area_code)).setText("010");
        activity.findViewById(R.id.setting_area_save).performClick();
        // With area code "010" saved, the 8-digit local number is dialled as "01062345678" in the
        // started activity's phone extra.
        CallHelper.dial(activity, "62345678");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("01062345678", call.getStringExtra("phone"));
    }
}
