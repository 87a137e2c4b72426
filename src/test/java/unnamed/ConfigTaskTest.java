/*
 * Checks the config fetch that runs when MainActivity starts. The fetch turns the ad switch on and
 * downloads mobile-number prefix data from the backend stub, after which PhoneFormatter accepts a
 * 138 number and rejects a 154 one. A second fetch, made after the data file is deleted, must set
 * the switch again without downloading the file anew. The After method writes an empty data file
 * and reloads it, so later tests start without this prefix data.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.rallario.TestWait.waitFor;

import com.rallario.activity.MainActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class ConfigTaskTest {

    @Test
    public void theStartDownloadsChangedNumberDataAndSetsTheAdSwitch() throws Exception {
        BackendStub.start();
        // Cleared first so that the later assertion can only pass if the fetch sets it.
        AdSwitchConfig.adEnabled = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        String url = BackendStub.BASE + "files/mobilenum.dat";
        // The fetch runs in the background, so the test polls until PhoneFormatter records the
        // stub's data URL.
        waitFor(() -> url.equals(PhoneFormatter.getMobileNumUrl()));
        assertTrue(AdSwitchConfig.adEnabled);
        assertTrue(PhoneFormatter.isMobileNumber("13800000000"));
        assertFalse(PhoneFormatter.isMobileNumber("15400000000"));

        File data = new File(DeviceInfo.getInstance().getMobileNumPath());
        assertTrue(data.delete());
        AdSwitchConfig.adEnabled = false;
        AdSwitchConfig.fetchConfig(RuntimeEnvironment.getApplication());
        waitFor(() -> AdSwitchConfig.adEnabled);
        // The pause gives a download time to finish, so a missing file afterwards means none was
        // started.
        Thread.sleep(300);
        assertFalse(data.exists());
    }

    @After
    public void forgetNumberData() throws Exception {
        new FileWriter(DeviceInfo.getInstance().getMobileNumPath()).close();
        PhoneFormatter.loadMobileNumData(RuntimeEnvironment.getApplication());
    }
}
