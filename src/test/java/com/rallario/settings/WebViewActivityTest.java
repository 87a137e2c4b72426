/*
 * Checks that WebViewActivity, opened with type_web 2 for a signed-in user, loads the backend's
 * feedback page with the user's ssid appended as a query parameter. The test starts the backend
 * stub, signs in there to get an ssid, stores it in UserSession, builds the activity, and reads
 * the URL its WebView last loaded through Robolectric's shadow.
 */
package com.rallario.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.rallario.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.BackendStub;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void feedbackShowsTheStandInsPageForTheUser() throws Exception {
        BackendStub.start();
        String ssid = BackendStub.signIn("13800000000");
        // The session is stored before the activity is built, so the URL the activity loads during
        // setup can already carry this ssid.
        UserSession.getInstance().setSession("13800000000", ssid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type_web", 2);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Robolectric's WebView loads nothing, so the shadow's record of the last requested URL is
        // what gets compared.
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(BackendStub.BASE + "wap/feedback?ssid=" + ssid, url);
    }
}
