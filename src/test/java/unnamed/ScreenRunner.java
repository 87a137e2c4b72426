package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;

import com.rallario.R;
import com.rallario.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stub.BackendStub;

/**
 * The start command of the README (not a test): starts the back end's stand-in and the launcher
 * activity under Robolectric, with the device's contacts and call log from providers the run
 * registers as the host would, opens each tab and writes a picture of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRunner {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_dial, R.id.tab_contacts, R.id.tab_mall};
    private static final String[] NAMES = {"home", "dial", "contacts", "mall"};

    @Test
    public void run() throws Exception {
        BackendStub.start();
        DeviceContactsProvider.add("张三", "13800138000");
        DeviceContactsProvider.add("Anna", "13900001111");
        DeviceContactsProvider.add("李四", "010-62345678");
        Robolectric.buildContentProvider(DeviceContactsProvider.class).create(ContactsContract.AUTHORITY);
        long now = System.currentTimeMillis();
        DialFragmentTest.CallLogProvider.rows.add(new Object[]{1, "13800138000", "张三", CallLog.Calls.OUTGOING_TYPE, "" + now, 65});
        DialFragmentTest.CallLogProvider.rows.add(new Object[]{2, "10086", null, CallLog.Calls.MISSED_TYPE, "" + (now - 60000), 0});
        Robolectric.buildContentProvider(DialFragmentTest.CallLogProvider.class).create(CallLog.AUTHORITY);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < TABS.length; i++) {
            activity.findViewById(TABS[i]).performClick();
            for (int wait = 0; wait < 30; wait++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, screen.widthPixels, screen.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, NAMES[i] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
