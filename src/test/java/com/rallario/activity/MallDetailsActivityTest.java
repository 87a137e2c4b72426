/*
 * Opens the goods details screen with a goods_id extra and checks what appears once the backend
 * replies: name, price, address, the image counter and pager, details HTML with an inline picture,
 * the call button and the back button. The text helper borrowed from MallFragmentTest reads a
 * view's text under the decor view. An unknown id instead shows system_error with an error code
 * appended.
 */
package com.rallario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MallFragmentTest.text;
import static com.rallario.TestWait.waitFor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.rallario.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MallDetailsActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
    }

    /**
     * The goods_id goes in as a string extra; the fields fill in later from the backend, so
     * callers must wait before reading them.
     */
    private static MallDetailsActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallDetailsActivity.class);
        return Robolectric.buildActivity(MallDetailsActivity.class, intent.putExtra("goods_id", goodsId)).setup().get();
    }

    @Test
    public void detailsShowTheGoodsAndTheButtonCallsItsPhone() throws Exception {
        MallDetailsActivity activity = open("103");
        View screen = activity.getWindow().getDecorView();
        // The name field stays empty until the reply has been applied, so its length marks the
        // screen as loaded.
        waitFor(() -> text(screen, R.id.text_name).length() > 0);
        assertEquals("心率睡眠监测手环", text(screen, R.id.text_name));
        assertEquals("149", text(screen, R.id.text_price));
        assertEquals("示例路103号", text(screen, R.id.address_text));
        // The counter reads "current / total": one of two pictures at the start.
        assertEquals("1 / 2", text(screen, R.id.molecular) + " / " + text(screen, R.id.denominator));
        ((ViewPager) screen.findViewById(R.id.view_page)).setCurrentItem(1);
        // After moving the pager to index 1 the counter shows 2, so it is one-based.
        assertEquals("2", text(screen, R.id.molecular));
        // the details HTML: its picture takes the loading image's place once loaded
        TextView details = screen.findViewById(R.id.dateils_text);
        assertTrue(details.getText().toString().startsWith("心率睡眠监测手环"));
        // Only the first ImageSpan is checked; its drawable reaching a width of 40 shows the
        // fetched picture has been put in place.
        waitFor(() -> ((Spanned) details.getText()).getSpans(0, details.length(), ImageSpan.class)[0]
                .getDrawable().getBounds().width() == 40);

        screen.findViewById(R.id.linear_button).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call button starts ACTION_CALL with a tel: URI for the goods' phone number.
        assertEquals("tel:0215550103", call.getDataString());
        screen.findViewById(R.id.set_back_fh).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownGoodsShowsTheErrorCode() throws Exception {
        open("999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Goods id 999 yields the system_error text followed by "10003".
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.system_error) + "10003",
                ShadowToast.getTextOfLatestToast());
    }
}
