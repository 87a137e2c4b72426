/*
 * Covers the call screen. A dial from the main screen leads to ConversationActivity, which
 * requests a call-back, plays a tone, records the call in CallRecordDb and shows its ads; each
 * refusal shows its own status text and the screen closes two seconds later; when the line is down
 * it tries the cached Wi-Fi access points. Media playback runs through ShadowMediaPlayer, whose
 * create listener saves the player's shadow in tone.
 */
package com.rallario.mak_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiManager;

import com.rallario.R;
import com.rallario.accesspoint.AccessPointInfo;
import com.rallario.accesspoint.AccessPointManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;

import stub.BackendStub;
import unnamed.CallHelper;
import unnamed.CallRecordDb;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written in the media player create listener and read inside waitFor conditions; volatile
     * keeps the write visible should those run on different threads.
     */
    private volatile ShadowMediaPlayer tone;

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        // Every data source is reported as a 1000 ms clip with no preparation delay, so the tone
        // can finish during the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the tone starts after the stand-in's fast answer
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            tone = shadow;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // The listener cannot throw a checked exception, so an interrupt is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        });
    }


    /**
     * Signs in the given user first unless it is null, in which case the current session is left
     * as it is; the number goes in as the phone extra.
     */
    private ConversationActivity call(String user, String number) {
        if (user != null) {
            UserSession.getInstance().setSession(user, BackendStub.signIn(user));
        }
        Intent intent = new Intent(app, ConversationActivity.class).putExtra("phone", number);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /**
     * Checks the status text, that the screen is still open, then advances the main looper 2000 ms
     * and expects it finishing, so the close is posted with a delay of at most two seconds.
     */
    private void assertClosesWith(ConversationActivity activity, int text) throws Exception {
        waitFor(() -> activity.getString(text).equals(activity.statusText.getText().toString()));
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialRequestsTheCallBackPlaysTheToneRecordsTheCallAndShowsTheCallAds() throws Exception {
        UserSession.getInstance().setSession("13800000001", BackendStub.signIn("13800000001"));
        Context main = Robolectric.buildActivity(com.rallario.activity.MainActivity.class).setup().get();
        // The activity is built from the intent CallHelper.dial actually starts, so the phone
        // extra is the one the app sets.
        CallHelper.dial(main, "13912345678");
        Intent intent = shadowOf((android.app.Activity) main).getNextStartedActivity();
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        assertEquals("13912345678", activity.number);

        waitFor(() -> activity.getString(R.string.callrequestok).equals(activity.statusText.getText().toString()));
        // The tone has to reach the END state, meaning the player was released after playing a
        // real data source.
        waitFor(() -> tone != null && tone.getState() == ShadowMediaPlayer.State.END);
        assertTrue(tone.getDataSource() != null);
        // Exactly one row for the dialled number shows the call was recorded once.
        Cursor rows = CallRecordDb.getInstance().queryByNumbers(new String[] {"13912345678"});
        assertEquals(1, rows.getCount());
        rows.close();
        // Both ad images are loaded and the index has moved past 0, so the ads rotate.
        waitFor(() -> activity.imageViews.size() == 2 && activity.imageIndex > 0);
        activity.findViewById(R.id.call_hangup).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRefusalShowsItsTextAndClosesAfterTwoSeconds() throws Exception {
        // User 13800000002 gets the info text, a 5-digit number gets the fail text, and an empty
        // session gets the fail text too.
        assertClosesWith(call("13800000002", "13912345678"), R.string.call_display_open_tishi_info);
        assertClosesWith(call("13800000001", "12345"), R.string.call_display_open_tishi_fail);
        UserSession.getInstance().setSession("", "");
        assertClosesWith(call(null, "13912345678"), R.string.call_display_open_tishi_fail);
    }

    @Test
    public void lineDownTriesTheCachedAccessPointsAndSavesTheFirstInRange() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Two access points are cached but the scan finds only "near", at -50 dBm on 2412 MHz, so
        // although "far" was added first, "near" is the one saved.
        AccessPointManager.addAccessPoint(new AccessPointInfo("far", "a", "WPA"));
        AccessPointManager.addAccessPoint(new AccessPointInfo("near", "secret", "WPA"));
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("near", "00:11", "WPA", -50, 2412)));
        // For this number the screen takes the line-down path, ending in the net_youhua text.
        assertClosesWith(call("13800000001", "075582345678"), R.string.call_display_net_youhua);
        assertEquals("near", AccessPointManager.savedSsid());

        // With Wi-Fi off no access point can be tried, and the same number ends with the plain
        // fail text.
        wifi.setWifiEnabled(false);
        assertClosesWith(call("13800000001", "075582345678"), R.string.call_display_open_tishi_fail);
    }
}
