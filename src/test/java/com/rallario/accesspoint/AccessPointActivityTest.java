/*
 * Robolectric test of AccessPointActivity against the stub backend. A saved point that is out of
 * range and one added through the form must both be listed in order, with the password cached. A
 * click must save only a network that is in range, and the status line must show success, then
 * failure once wifi is off.
 */
package com.rallario.accesspoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallario.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class AccessPointActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    private static void add(AccessPointActivity activity, String ssid, String password) {
        ((EditText) activity.findViewById(R.id.ap_ssid)).setText(ssid);
        ((EditText) activity.findViewById(R.id.ap_password)).setText(password);
        activity.findViewById(R.id.ap_add).performClick();
    }

    @Test
    public void addsListsTestsAndSavesOnlyAnAccessPointInRange() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The scan sees only "home", so the pre-saved "office" is out of range.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("home", "00:11", "WPA", -40, 2412)));
        // Saved before the activity starts, so setup already finds it.
        AccessPointManager.addAccessPoint(new AccessPointInfo("office", "x", "WPA"));
        AccessPointActivity activity = Robolectric.buildActivity(AccessPointActivity.class).setup().get();
        add(activity, "home", "secret");

        ListView list = (ListView) activity.findViewById(R.id.ap_list);
        // Row 0 is the pre-saved "office" and row 1 is the "home" added through the form.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("home", list.getAdapter().getItem(1));
        // The second cached entry keeps the password typed into the form.
        assertEquals("secret", AccessPointManager.parseAccessPoints(AccessPointManager.readCache()).get(1).getPassword());

        // Clicking the out-of-range "office" leaves the saved SSID empty.
        shadowOf(list).performItemClick(0);
        assertEquals("", AccessPointManager.savedSsid());
        shadowOf(list).performItemClick(1);
        assertEquals("home", AccessPointManager.savedSsid());
        assertEquals(activity.getString(R.string.ap_current, "home"),
                ((TextView) activity.findViewById(R.id.ap_status)).getText().toString());

        // With wifi off, the same click on "home" must fail the test and show the failure text.
        wifi.setWifiEnabled(false);
        shadowOf(list).performItemClick(1);
        assertEquals(activity.getString(R.string.ap_test_fail, "home"),
                ((TextView) activity.findViewById(R.id.ap_status)).getText().toString());
    }
}
