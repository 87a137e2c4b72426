/*
 * Exercises the pay screens: the goods list on MakeMoneyActivity, the balance query, the monthly
 * package, and the two card recharge screens with their dialogs. Every test first signs in
 * 13800000001 through BackendStub, and the After hook sets PayApi back to unpaid. Most flows end
 * in an AlertDialog or a toast; the helpers read the latest dialog's message, press its positive
 * button and run the looper, and type digits one at a time so each keystroke reaches the field's
 * listeners, as the grouping test relies on.
 */
package com.rallario.mak_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.MainActivity;
import com.rallario.recharge.ChargingCenterActivity;
import com.rallario.settings.QueryBalanceActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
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
import stub.PayApi;
import unnamed.AdUrlStore;
import unnamed.BalanceRepository;
import unnamed.GoodsManager;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @Before
    public void signIn() throws Exception {
        BackendStub.start();
        UserSession.getInstance().setSession("13800000001", BackendStub.signIn("13800000001"));
    }

    @After
    public void unpaid() {
        // PayApi.setPaid is static, so a test that switches to paid would otherwise leave later
        // tests charging as paid.
        PayApi.setPaid(false);
    }


    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void press() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work the button posts, such as the next charge request, start before the
        // caller waits.
        ShadowLooper.idleMainLooper();
    }

    private static void type(EditText edit, String digits) {
        for (char c : digits.toCharArray()) {
            // Appending one character at a time, rather than calling setText, makes length limits
            // and dash grouping apply as they would while a user types.
            edit.append(String.valueOf(c));
        }
    }

    @Test
    public void goodsFetchedAtTheStartAreListedWithAdsAndNoticeAndOpenTheirScreens() throws Exception {
        // The main screen is built only for its start-up fetch; the wait ends once GoodsManager
        // has cached goods and AdUrlStore holds ad URLs.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> GoodsManager.getCachedGoods().length() > 0 && AdUrlStore.getAdUrls().length() > 0);

        ActivityController<MakeMoneyActivity> screen = Robolectric.buildActivity(MakeMoneyActivity.class,
                intent(MakeMoneyActivity.class)).setup();
        MakeMoneyActivity activity = screen.get();
        ListView list = activity.findViewById(R.id.pay_list);
        // Five adapter entries are expected: position 1 opens goods 11 and position 2 the monthly
        // package.
        assertEquals(3 + 2, list.getAdapter().getCount());
        ViewPager pager = activity.findViewById(R.id.view_page);
        assertEquals(2, pager.getAdapter().getCount());
        // The footer text must contain "查询余额", and the right_text link opens QueryBalanceActivity.
        assertTrue(((TextView) activity.findViewById(R.id.money_foot)).getText().toString().contains("查询余额"));
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(11, next(activity).getIntExtra("goods_id", 0));
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals(RechargeMonthlyActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.right_text).performClick();
        assertEquals(QueryBalanceActivity.class.getName(), next(activity).getComponent().getClassName());

        // the banner moves on by itself until the screen is closed
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        screen.destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void withoutCachedGoodsOneDefaultEntryOpensTheCardPasswordRecharge() {
        // Nothing fetches goods in this test, so position 1 is the default entry, which opens
        // RechargeableCardActivity.
        MakeMoneyActivity activity = open(MakeMoneyActivity.class, intent(MakeMoneyActivity.class));
        ListView list = activity.findViewById(R.id.pay_list);
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(RechargeableCardActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    private static String balanceShown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.balance_text)).getText().toString();
    }

    @Test
    public void balanceShowsTheCacheAtOnceThenTheSignedInUsersOwnOrSaysTheFetchFailed() throws Exception {
        // A cached balance of 1.00 exists, and the empty session makes the fetch fail: the screen
        // shows request_failinfo yet still displays 1.00 from the cache.
        BalanceRepository.saveBalanceCache("{\"result\":0,\"balance\":\"1.00\"}");
        UserSession.getInstance().setSession("", "");
        QueryBalanceActivity failed = open(QueryBalanceActivity.class, intent(QueryBalanceActivity.class));
        waitFor(() -> failed.getString(R.string.request_failinfo).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(balanceShown(failed).contains("1.00"));

        UserSession.getInstance().setSession("13800000001", BackendStub.signIn("13800000001"));
        QueryBalanceActivity activity = open(QueryBalanceActivity.class, intent(QueryBalanceActivity.class));
        // Signed in, the fetched 25.50 replaces the cached value.
        waitFor(() -> balanceShown(activity).contains("25.50"));
    }

    @Test
    public void monthlyCountNeverGoesBelowOneAndRechargeCarriesIt() {
        // Price 30 in yuan shows "30元"; two increments make the count 3 and "90元".
        RechargeMonthlyActivity activity = open(RechargeMonthlyActivity.class, intent(RechargeMonthlyActivity.class)
                .putExtra("goods_id", 12).putExtra("price", 30).putExtra("unit", "yuan"));
        TextView money = activity.findViewById(R.id.package_money);
        assertEquals("30元", money.getText().toString());
        activity.findViewById(R.id.jia_image).performClick();
        activity.findViewById(R.id.jia_image).performClick();
        assertEquals("90元", money.getText().toString());
        // Three decrements would reach 0, but the count stops at 1, back to "30元".
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.jian_image).performClick();
        }
        assertEquals("30元", money.getText().toString());
        activity.findViewById(R.id.jia_image).performClick();
        // One more increment makes the count 2, which travels to ChargingCenterActivity as the
        // "count" extra.
        activity.findViewById(R.id.immediately_recharge).performClick();
        Intent center = next(activity);
        assertEquals(ChargingCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals(2, center.getIntExtra("count", 0));
    }

    @Test
    public void chargingCenterOpensTheCardRechargeWhichChargesUnpaidThenPaid() throws Exception {
        ChargingCenterActivity center = open(ChargingCenterActivity.class,
                intent(ChargingCenterActivity.class).putExtra("goods_id", 11));
        ((ListView) center.findViewById(R.id.card_list)).performItemClick(null, 0, 0);
        ExternalRechargeableActivity activity = open(ExternalRechargeableActivity.class, next(center));
        type(activity.cardNumberEdit, "812345678901234");
        type(activity.cardPwdEdit, "1234567890123456789");
        activity.findViewById(R.id.card_confirm).performClick();
        // The first press confirms the charge; while unpaid the result is the charge_fail dialog.
        press();
        waitFor(() -> message().equals(activity.getString(R.string.charge_fail)));

        PayApi.setPaid(true);
        // Pressing the failure dialog's positive button charges again, this time paid, giving
        // charge_success; the final press closes the screen.
        press();
        waitFor(() -> message().equals(activity.getString(R.string.charge_success)));
        press();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardFieldsAreLimitedGroupedAndCheckedAndResultCodesShowTheirMessages() {
        ExternalRechargeableActivity three = open(ExternalRechargeableActivity.class,
                intent(ExternalRechargeableActivity.class).putExtra("card_type", 3));
        // With card_type 3, 20 typed digits are cut to 19 and shown in dash-separated groups of
        // four; the password keeps 18 of 19.
        type(three.cardNumberEdit, "12345678901234567890");
        assertEquals("1234-5678-9012-3456-789", three.cardNumberEdit.getText().toString());
        type(three.cardPwdEdit, "1234567890123456789");
        assertEquals("1234-5678-9012-3456-78", three.cardPwdEdit.getText().toString());

        ExternalRechargeableActivity two = open(ExternalRechargeableActivity.class,
                intent(ExternalRechargeableActivity.class).putExtra("card_type", 2));
        // With card_type 2 the number keeps 15 of 17 digits, in the same grouping.
        type(two.cardNumberEdit, "12345678901234567");
        assertEquals("1234-5678-9012-345", two.cardNumberEdit.getText().toString());
        two.findViewById(R.id.card_confirm).performClick();
        // Code 0 means no onResult call: it checks the dialog confirm already showed for the empty
        // password. Codes 19 and 20 each map to their own dialog message.
        int[][] codes = {{0, R.string.charge_user_pwd_null}, {19, R.string.charge_fail_jihuo}, {20, R.string.charge_fail_chongfu}};
        for (int[] c : codes) {
            if (c[0] > 0) {
                two.onResult(c[0]);
            }
            ShadowLooper.idleMainLooper();
            assertEquals(two.getString(c[1]), message());
        }
        // Any other code shows a toast instead; for result 5 it is charge_other_fail followed by
        // "10005".
        two.onResult(5);
        ShadowLooper.idleMainLooper();
        assertEquals(two.getString(R.string.charge_other_fail) + "10005", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardPasswordRechargeChecksTheFieldsThenChargesUnpaidThenPaid() throws Exception {
        RechargeableCardActivity activity = open(RechargeableCardActivity.class, intent(RechargeableCardActivity.class));
        TextView user = activity.findViewById(R.id.edit_user);
        ((TextView) activity.findViewById(R.id.edit_pwd)).setText("1234567");
        user.setText("1234567");
        activity.findViewById(R.id.recharge_car).performClick();
        // A 7-character user and password are refused at once with a toast, before any request or
        // dialog.
        assertEquals(activity.getString(R.string.charge_user_pwd_null), ShadowToast.getTextOfLatestToast());

        // Eight characters pass the check; unpaid yields charge_fail, and after switching to paid
        // a second click yields charge_success.
        user.setText("12345678");
        activity.findViewById(R.id.recharge_car).performClick();
        waitFor(() -> message().equals(activity.getString(R.string.charge_fail)));
        PayApi.setPaid(true);
        activity.findViewById(R.id.recharge_car).performClick();
        waitFor(() -> message().equals(activity.getString(R.string.charge_success)));
        press();
        assertTrue(activity.isFinishing());
    }
}
