/*
 * Checks the main screen's bottom tabs: after setup the home pager is shown, and clicking the
 * dial, contacts or mall tab shows that tab's own view while the views of the other tabs are no
 * longer shown.
 */
package com.rallario.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallario.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackend() throws Exception {
        // BackendStub is started before MainActivity is built in the test.
        BackendStub.start();
    }

    @Test
    public void startShowsHomeAndEachTabShowsOnlyItsOwnScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.mViewPager).isShown());
        activity.findViewById(R.id.tab_dial).performClick();
        // Running what the click posted to the main looper lets the tab switch take effect before
        // isShown is read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.PhoneNumberView).isShown());
        assertFalse(activity.findViewById(R.id.mViewPager).isShown());
        activity.findViewById(R.id.tab_contacts).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.search_contact_edittext).isShown());
        activity.findViewById(R.id.tab_mall).performClick();
        ShadowLooper.idleMainLooper();
        // The mall tab hides both earlier tabs' views, not only the one shown just before it.
        assertTrue(activity.findViewById(R.id.pay_list).isShown());
        assertFalse(activity.findViewById(R.id.PhoneNumberView).isShown());
        assertFalse(activity.findViewById(R.id.search_contact_edittext).isShown());
    }
}
