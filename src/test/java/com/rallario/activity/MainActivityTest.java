package com.rallario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rallario.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
    }

    @Test
    public void startShowsTabsAndTheCallButtonFollowsTheTypedNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View callButton = activity.findViewById(R.id.call_button);
        assertEquals(View.GONE, callButton.getVisibility());
        activity.findViewById(R.id.tab_dial).performClick();
        activity.showProgress("13800000000");
        assertEquals(View.VISIBLE, callButton.getVisibility());
        activity.showProgress("");
        assertEquals(View.GONE, callButton.getVisibility());
        assertTrue(activity.findViewById(R.id.tab_mall).isClickable());
    }
}
