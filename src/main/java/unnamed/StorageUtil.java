package unnamed;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /** The app's download folder on external storage, ending with the separator. */
    public static String getDownloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "rallario/download");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
