/*
 * Drives the home tab of MainActivity against the backend stub. start can clear the active network
 * before building the activity, home gets the HomeFragment from the main content container, and
 * dotRes reads which drawable a banner dot was created from. The tests cover the ad carousel
 * loading, scrolling by itself and stopping on destroy, the tiles that open screens or dial the
 * service line, the update check, the offline layout, and ad and update answers passed straight to
 * the fragment's result callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.rallario.R;
import com.rallario.activity.MainActivity;
import com.rallario.activity.SettingActivity;
import com.rallario.mak_money.MakeMoneyActivity;
import com.rallario.settings.QueryBalanceActivity;
import com.rallario.settings.WebViewActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
    }


    private static MainActivity start(boolean online) {
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the app treat the device as offline.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static int dotRes(HomeFragment home, int i) {
        // A dot's state is told by the drawable resource its background was created from, either
        // dot_press or dot_normal.
        return shadowOf(home.dots[i].getBackground()).getCreatedFromResId();
    }

    @Test
    public void startLoadsTheAdsIntoACarouselThatScrollsByItselfUntilClosed() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = home(main.get());
        // dots stays null until the ad answer has been handled, so a non-null array marks the load
        // as done.
        waitFor(() -> home.dots != null);
        assertEquals(3, home.dots.length);
        // The adapter reports Integer.MAX_VALUE pages so the carousel never runs out of pages;
        // page 300 lights the first of the three dots and page 301 the second.
        assertEquals(Integer.MAX_VALUE, home.viewPager.getAdapter().getCount());
        assertEquals("http://127.0.0.1:18086/wap/taobao", home.taobaoUrl);
        assertEquals(R.drawable.dot_press, dotRes(home, 0));
        assertEquals(300, home.viewPager.getCurrentItem());
        MallFragmentTest.assertAdShown(home.getView(), R.id.mViewPager);

        // Four seconds of main-looper time advances the carousel by exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(301, home.viewPager.getCurrentItem());
        assertEquals(R.drawable.dot_normal, dotRes(home, 0));
        assertEquals(R.drawable.dot_press, dotRes(home, 1));
        MallFragmentTest.assertAdShown(home.getView(), R.id.mViewPager);

        main.destroy();
        // The page stays at 301 for eight seconds after destroy, which shows that the auto-scroll
        // stops with the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(301, home.viewPager.getCurrentItem());
    }

    @Test
    public void tilesOpenTheirScreensAndTheServiceTileDials() throws Exception {
        MainActivity activity = start(true);
        HomeFragment home = home(activity);
        waitFor(() -> home.dots != null);
        Class<?>[] targets = {MakeMoneyActivity.class, QueryBalanceActivity.class, SettingActivity.class, WebViewActivity.class};
        int[] tiles = {R.id.payonline_layout, R.id.seekmoney_layout, R.id.soft_layout, R.id.feedback_layout};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            // Only the feedback tile passes type_web 2; the other intents have no such extra, so
            // getIntExtra falls back to 0.
            assertEquals(started.getIntExtra("type_web", 0), targets[i] == WebViewActivity.class ? 2 : 0);
        }

        activity.findViewById(R.id.service_layout).performClick();
        // The service tile first asks for confirmation, and confirming places the call with
        // ACTION_CALL directly instead of opening the dialer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void updateTileShowsTheServersUpdateText() throws Exception {
        MainActivity activity = start(true);
        HomeFragment home = home(activity);
        waitFor(() -> home.dots != null);
        activity.findViewById(R.id.update_layout).performClick();
        // The update answer comes from the backend, so the test polls until a showing dialog's
        // message contains the version text 1.2.
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).contains("1.2");
        });
    }

    @Test
    public void offlineShowsTheNoNetworkLayoutAndLoadsNothing() throws Exception {
        MainActivity activity = start(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_network_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mScrollView).getVisibility());
        // Offline, no ads are requested, so dots is never set.
        assertEquals(null, home(activity).dots);
    }

    @Test
    public void adAnswersGiveOnePagePerAdAndScrollOnlyFromTwo() throws Exception {
        // The fragment is built offline so that nothing loads by itself, which makes the answer
        // passed to onDialResult the only one.
        HomeFragment one = home(start(false));
        // Code 0 with one image under ah and two taobao links gives one dot and one page, and
        // taobaoUrl takes t2, the second link.
        one.onDialResult(0, "{\"ah\":[\"" + BackendStub.BASE + "files/ad1.png\"],\"taobao\":[\"t1\",\"t2\"]}");
        waitFor(() -> one.dots != null);
        assertEquals(1, one.dots.length);
        assertEquals(1, one.viewPager.getAdapter().getCount());
        assertEquals("t2", one.taobaoUrl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With one ad the page index stays at 300 through five seconds, so scrolling needs at
        // least two ads.
        assertEquals(300, one.pageIndex);

        HomeFragment failed = home(start(false));
        // A failed answer with code -1 still sets dots, as an empty array, and leaves the adapter
        // with no pages.
        failed.onDialResult(-1, "");
        waitFor(() -> failed.dots != null);
        assertEquals(0, failed.dots.length);
        assertEquals(0, failed.viewPager.getAdapter().getCount());
    }

    @Test
    public void updateAnswersOtherThanAnUpdateShowTheirToast() throws Exception {
        HomeFragment home = home(start(false));
        // Code 16 gives the no-update toast and -1 the request-failed toast; the looper is idled
        // before each check so that any toast posted to the main thread has appeared.
        home.onUpdateResult(16, "");
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());
        home.onUpdateResult(-1, "");
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.request_failinfo), ShadowToast.getTextOfLatestToast());
    }
}
