package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContactUtil {

    public static String getBaseUrl() {
        return AppConfig.getInstance().getServerUrl();
    }

    public static String getServerUrl() {
        return AppConfig.getInstance().getServerUrl();
    }

    public static String getMainUrl() {
        return AppConfig.getInstance().getMobileUrl();
    }

    public static boolean copyFile(String from, String to) {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** The number with everything but digits and "+" taken out (spaces, dashes, brackets). */
    public static String stripNumber(String number) {
        return number == null ? "" : number.replaceAll("[^0-9+]", "");
    }
}
