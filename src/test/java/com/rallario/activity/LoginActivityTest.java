/*
 * Drives the login screen under Robolectric against BackendStub, which is started before each
 * test. setUp builds MainActivity and reuses the intent it starts, so every test begins on the
 * LoginActivity the app opens by itself. The login helper fills phone and password, clicks login
 * and returns the toast text, which tests compare with string resources before checking
 * UserSession and whether the screen is finishing. The last two tests cover password recovery from
 * both sides: LoginActivity consuming a SettingMibaoActivity result, and SettingMibaoActivity
 * producing that result.
 */
package com.rallario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallario.TestWait.waitFor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.accesspoint.AccessPointActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.BackendStub;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Rebuilt in setUp for every test, so state typed into its fields never carries from one test
     * to the next.
     */
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so requests made while the activities set up have
        // the backend available.
        BackendStub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = shadowOf(main).getNextStartedActivity();
        // Setup fails here unless the first activity MainActivity starts is LoginActivity.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Building from the started intent, not a fresh one, keeps whatever extras MainActivity
        // put on it.
        activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }


    private String login(String phone, String pwd) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_name)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText(pwd);
        // Clearing the last toast is what makes the wait below meaningful: tests call login
        // several times, and without the reset the previous call's message would satisfy the wait
        // at once.
        ShadowToast.reset();
        activity.findViewById(R.id.login_id).performClick();
        // The outcome is reported only as a toast, possibly after a backend round trip, so the
        // text is read once a toast exists.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theStartOpensLoginWhichKeepsTheSession() throws Exception {
        // A good login shows login_ok, finishes the screen and stores the phone plus a
        // 32-character ssid in UserSession.
        assertEquals(activity.getString(R.string.login_ok), login("13800000000", "rallario1"));
        assertTrue(activity.isFinishing());
        assertEquals("13800000000", UserSession.getInstance().getPhone());
        assertEquals(32, UserSession.getInstance().getUserSsid().length());
    }

    @Test
    public void badFieldsAndRefusedLoginsShowTheirMessage() throws Exception {
        // A 10-digit phone, one digit short, is refused with the phone-format message before the
        // password is looked at.
        assertEquals(activity.getString(R.string.findpwd_right_phonenumber), login("1380000000", "rallario1"));
        // Both a 5-character and a 13-character password give pwd_null, while the 9-character
        // "rallario1" is accepted, so the allowed length lies between these.
        assertEquals(activity.getString(R.string.pwd_null), login("13800000000", "12345"));
        assertEquals(activity.getString(R.string.pwd_null), login("13800000000", "1234567890123"));
        // Well-formed fields the backend refuses: the wrong password for a known number, then a
        // number the backend does not know.
        assertEquals(activity.getString(R.string.login_wrong_pwd), login("13800000000", "rallario2"));
        assertEquals(activity.getString(R.string.login_no_user), login("13900000000", "rallario1"));
        // With no active network the same valid credentials now yield not_network_connon_msg
        // instead of a login.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(activity.getString(R.string.not_network_connon_msg), login("13800000000", "rallario1"));
        // After every refused attempt the screen is still open and no session ssid has been
        // stored.
        assertFalse(activity.isFinishing());
        assertEquals("", UserSession.getInstance().getUserSsid());
    }

    @Test
    public void recoveredPasswordFillsTheFieldsAndLogsIn() throws Exception {
        // The forgot-password link starts SettingMibaoActivity for a result, tagged with entrance
        // "pwd".
        activity.findViewById(R.id.forget_pwd).performClick();
        ShadowActivity.IntentForResult recovery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingMibaoActivity.class.getName(), recovery.intent.getComponent().getClassName());
        assertEquals("pwd", recovery.intent.getStringExtra("entrance"));
        Intent data = new Intent().putExtra("user_name", "15912345678");
        // Result code 1002 carrying only user_name fills the name field but does not log in.
        shadowOf(activity).receiveResult(recovery.intent, 1002, data);
        ShadowLooper.idleMainLooper();
        assertEquals("15912345678", ((TextView) activity.findViewById(R.id.edit_name)).getText().toString());
        assertFalse(activity.isFinishing());
        // putExtra changes and returns the same Intent, so this result carries both extras; with a
        // password present the screen fills it in, logs in and finishes.
        shadowOf(activity).receiveResult(recovery.intent, 1002, data.putExtra("user_pwd", "654321"));
        waitFor(activity::isFinishing);
        assertEquals("654321", ((TextView) activity.findViewById(R.id.edit_pwd)).getText().toString());
        assertEquals("15912345678", UserSession.getInstance().getPhone());
    }

    @Test
    public void accessPointLinkOpensItsScreen() {
        // The access point link starts AccessPointActivity directly.
        activity.findViewById(R.id.text_point).performClick();
        assertEquals(AccessPointActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recoveryAsksTheQuestionAndReturnsThePassword() throws Exception {
        // Built on its own with entrance "pwd", the way LoginActivity starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingMibaoActivity.class).putExtra("entrance", "pwd");
        SettingMibaoActivity mibao = Robolectric.buildActivity(SettingMibaoActivity.class, intent).setup().get();
        ((EditText) mibao.findViewById(R.id.mibao_phone)).setText("13800000000");
        // The question is fetched for the typed phone and appears asynchronously, hence the wait
        // on its text.
        mibao.findViewById(R.id.mibao_question_btn).performClick();
        TextView question = mibao.findViewById(R.id.mibao_question);
        waitFor(() -> question.getText().toString().equals("您母亲的姓名？"));
        ((EditText) mibao.findViewById(R.id.mibao_answer)).setText("李芳");
        mibao.findViewById(R.id.mibao_submit).performClick();
        // A wrong answer only shows mibao_wrong_answer; the screen stays open for another try.
        waitFor(() -> mibao.getString(R.string.mibao_wrong_answer).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) mibao.findViewById(R.id.mibao_answer)).setText("王芳");
        // The right answer finishes with result code 1002 and the user_name and user_pwd extras
        // that LoginActivity reads in the recovery test above.
        mibao.findViewById(R.id.mibao_submit).performClick();
        waitFor(mibao::isFinishing);
        assertEquals(1002, shadowOf(mibao).getResultCode());
        assertEquals("13800000000", shadowOf(mibao).getResultIntent().getStringExtra("user_name"));
        assertEquals("rallario1", shadowOf(mibao).getResultIntent().getStringExtra("user_pwd"));
    }
}
