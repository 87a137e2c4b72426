package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.MainActivity;
import com.rallario.view.PinnedHeaderListView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {

    private static final String CACHED_MALL = "{\"goods\":[{\"cateid\":\"9\",\"catename\":\"缓存\",\"goodslist\":[{},{}]}]}";

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
    }


    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The banner's current page is laid out where the pager shows it, holds its loaded ad, and has the selected dot. */
    public static void assertAdShown(View tab) throws Exception {
        assertAdShown(tab, R.id.view_page);
    }

    public static void assertAdShown(View tab, int pagerId) throws Exception {
        ViewPager pager = tab.findViewById(pagerId);
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                Drawable ad = ((ImageView) page.findViewById(R.id.image_view)).getDrawable();
                if (page.getLeft() == pager.getCurrentItem() * pager.getWidth() && ad instanceof BitmapDrawable
                        && shadowOf(ad).getCreatedFromResId() != R.drawable.loading) {
                    return true;
                }
            }
            return false;
        });
        LinearLayout dots = tab.findViewById(R.id.viewGroup);
        View dot = dots.getChildAt(pager.getCurrentItem() % dots.getChildCount());
        assertEquals(R.drawable.dot_press, shadowOf(dot.getBackground()).getCreatedFromResId());
    }

    private static View openMallTab() {
        return openMallTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static View openMallTab(MainActivity activity) {
        activity.findViewById(R.id.tab_mall).performClick();
        ShadowLooper.idleMainLooper();
        View tab = activity.findViewById(R.id.pay_list);
        while (((View) tab.getParent()).getId() != R.id.main_content) {
            tab = (View) tab.getParent();
        }
        return tab;
    }

    private static View row(PinnedHeaderListView list, int position) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    @Test
    public void mallTabShowsAdsAndRowsUnderCategoriesAndOpensGoods() throws Exception {
        View screen = openMallTab();
        PinnedHeaderListView list = screen.findViewById(R.id.pay_list);
        LinearLayout dots = screen.findViewById(R.id.viewGroup);
        waitFor(() -> list.getCount() > 1 && dots.getChildCount() > 0);
        assertEquals(2, dots.getChildCount());
        // the ads, then 数码's two rows, 美食's (its third goods left out) and 家居's
        assertEquals(5, list.getCount());
        assertTrue(MallRepository.getMallJson().contains("\"101\""));
        View first = row(list, 0);
        assertEquals("数码", text(first, R.id.title_text));
        assertEquals("蓝牙耳机", text(first, R.id.text_name_one));
        assertEquals("￥89", text(first, R.id.text_view_two));
        first.findViewById(R.id.lin_two).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("102", next.getStringExtra("goods_id"));

        Field header = PinnedHeaderListView.class.getDeclaredField("headerView");
        header.setAccessible(true);
        String[] titles = {"数码", "数码", "美食", "家居"};
        for (int position = 1; position <= 4; position++) {
            list.updateHeader(position);
            assertEquals(titles[position - 1], text((View) header.get(list), R.id.title_text));
        }
    }

    @Test
    public void adsScrollByThemselvesUnlessTouchedOrClosed() throws Exception {
        // a cached list lays the banner out before the ads answer
        MallRepository.saveMallJson(CACHED_MALL);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = openMallTab(main.get());
        ViewPager pager = tab.findViewById(R.id.view_page);
        waitFor(() -> pager.getAdapter() != null);
        int start = pager.getCurrentItem();
        assertAdShown(tab);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(start + 1, pager.getCurrentItem());
        assertAdShown(tab);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(start + 1, pager.getCurrentItem());
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(start + 2, pager.getCurrentItem());
        assertAdShown(tab);
        main.destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(start + 2, pager.getCurrentItem());
    }

    @Test
    public void cachedMallIsShownAtOnce() {
        MallRepository.saveMallJson(CACHED_MALL);
        PinnedHeaderListView list = openMallTab().findViewById(R.id.pay_list);
        assertEquals(2, list.getCount());
        assertEquals("缓存", text(row(list, 0), R.id.title_text));
    }

    @Test
    public void offlineShowsAToastAndLoadsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PinnedHeaderListView list = openMallTab().findViewById(R.id.pay_list);
        assertEquals(app.getString(R.string.not_network_connon_msg), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(list.getAdapter());
        assertEquals("", MallRepository.getMallJson());
    }
}
