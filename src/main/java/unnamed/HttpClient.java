/*
 * Fetches URLs over HttpURLConnection with a 15 s connect and read timeout. getJson adds the
 * signed-in user's session id, reads the whole body as UTF-8 and parses it as one JSON object.
 * downloadFile streams a 200 answer into a file. Both use open for the connection and copy to move
 * the bytes, disconnect in finally, and turn IOException into a logged null or 0 instead of
 * throwing; getJson does the same for parse errors.
 */
package unnamed;

import android.content.Context;

import com.rallario.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP GET against the back end. The stored session id goes along as the ssid query parameter.
 */
public class HttpClient {
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    public static JSONObject get(Context context, String url) {
        return getJson(context, url);
    }

    /** The answer as JSON, or null when the request or the parsing fails. */
    public static JSONObject getJson(Context context, String url) {
        try {
            String ssid = UserSession.getInstance().getUserSsid();
            // With no session the stored id is the empty default, so no parameter is added.
            if (ssid.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + "ssid=" + URLEncoder.encode(ssid, "UTF-8");
            }
            HttpURLConnection conn = open(url);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // HttpURLConnection throws IOException here on an error status, so such answers
                // end as null.
                copy(conn.getInputStream(), out);
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                conn.disconnect();
            }
        } catch (IOException | JSONException e) {
            AppLog.log("http get failed " + url + ": " + e);
            return null;
        }
    }

    /** Saves the answer to path; non-zero on success. */
    public static int downloadFile(String url, String path) {
        try {
            HttpURLConnection conn = open(url);
            try {
                // On any status other than 200 no file is created.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return 0;
                }
                File file = new File(path);
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(conn.getInputStream(), out);
                } finally {
                    out.close();
                }
                return 1;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            AppLog.log("download failed " + url + ": " + e);
            return 0;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /** Copies in to out and closes in. */
    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            // read gives -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
