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

    /**
     * The update check (runs on the calling thread): asks sys/update with the app's version and
     * answers the listener with the server's result; 0 carries the update text, -1 no answer.
     */
    public static void loadContacts(android.content.Context context, RefreshListener listener) {
        String url = getBaseUrl() + "sys/update?version=" + android.net.Uri.encode(AppConfig.getInstance().getVersionName());
        org.json.JSONObject json = HttpClient.getJson(context, url);
        listener.onRequestFailed(json == null ? -1 : json.optInt("result", -1), json == null ? "" : json.optString("content"));
    }
}
