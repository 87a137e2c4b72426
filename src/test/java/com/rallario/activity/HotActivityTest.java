/*
 * Robolectric test that HotActivity lists the "hot" tag goods from the stub and that a row click
 * starts a screen with that row's goods_id. Pulling up at the end of the list loads the next page.
 * The stub gives 4 rows, then 2 more, and a further pull must leave the count at 6.
 */
package com.rallario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MallFragmentTest.text;
import static com.rallario.TestWait.waitFor;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.rallario.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class HotActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
    }

    /** At the list's end, a finger pulling it up by 300 px, then the 1 s the activity waits. */
    private static void pullUp(ListView list, View view) {
        // Selects the last row so the pull counts as a pull at the end.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        // The finger goes from y 400 to y 100, a 300 px pull up.
        int[] ys = {400, 390, 200, 100, 100};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the next three are MOVE and the last is UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, ys[i], 0));
        }
        // Moves the looper clock 1 s ahead so the activity's delayed load runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void tagGoodsPageOnPullsWhileTheServerGivesNextPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotActivity.class).putExtra("tag", "hot");
        HotActivity activity = Robolectric.buildActivity(HotActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        View refresh = activity.findViewById(R.id.main_pull_refresh_view);
        // The first page has 4 rows.
        waitFor(() -> list.getCount() == 4);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("无线降噪蓝牙耳机", text(row, R.id.hot_des));
        row.performClick();
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));

        pullUp(list, refresh);
        // The second page adds 2 rows.
        waitFor(() -> list.getCount() == 6);
        pullUp(list, refresh);
        // Gives a third request time to come back before checking that the count stayed at 6.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(6, list.getCount());
    }
}
