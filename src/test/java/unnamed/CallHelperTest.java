/*
 * Runs CallHelper.dial on a series of numbers and reads which of three outcomes it chose: an
 * activity intent with a phone extra (the app's call screen), a tel: intent for the system dialer,
 * or a toast. The dial helper turns all three into one string, so each case is a single equality.
 * The cases run in order because the area code set partway through changes how an eight-digit
 * landline is handled, and the network is removed only at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallHelperTest {
    final Activity app = Robolectric.buildActivity(Activity.class).setup().get();

    /** The call screen's number, the system dialer's tel: URI, or the toast shown. */
    String dial(String number) {
        CallHelper.dial(app, number);
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent with a phone extra yields that number, any other intent yields its data URI
        // (for example tel:10086), and with no started activity the latest toast text is returned.
        return next == null ? ShadowToast.getTextOfLatestToast() : next.hasExtra("phone") ? next.getStringExtra("phone") : "" + next.getData();
    }

    @Test
    public void numberChecksPickTheCallScreenTheSystemDialerOrAToast() {
        // Sets the user's own number so that dialing it hits the own-number check; no area code is
        // set at this point.
        UserSession.getInstance().setSession("13700000000", "s");
        assertEquals("号码不能为空!", dial(""));
        assertEquals("不能拨打自己的号码!", dial("13700000000"));
        assertEquals("13800138000", dial("13800138000"));
        assertEquals("tel:10086", dial("10086"));
        assertEquals("tel:4008001234", dial("4008001234"));
        assertEquals("请设置区号!", dial("88886666"));
        assertEquals("无效号码!", dial("123456789012"));
        // With area code 020 set, the eight-digit 88886666 becomes 02088886666 and goes to the
        // call screen, while the seven-digit 1234567 is still rejected.
        UserSession.getInstance().setAreaCode("020");
        assertEquals("02088886666", dial("88886666"));
        assertEquals("无效号码!", dial("1234567"));

        // With no active network, even a valid mobile number ends in a toast instead of a call.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("无网络状态!", dial("13800138000"));
    }
}
