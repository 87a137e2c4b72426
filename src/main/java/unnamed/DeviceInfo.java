/*
 * Lazily created single instance that gives the path of the downloaded number data file.
 */
package unnamed;

import com.rallario.HoenyaApplication;

public class DeviceInfo {
    private static DeviceInfo instance;

    /**
     * The method is synchronized, so threads calling at the same time share one instance.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** Where the downloaded number data is kept. */
    public String getMobileNumPath() {
        // Resolves to mobilenum.dat inside the application's private files directory.
        return HoenyaApplication.getInstance().getFilesDir().getAbsolutePath() + "/mobilenum.dat";
    }
}
