package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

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
            OutputStream out = new FileOutputStream(to);
            try {
                HttpClient.copy(new FileInputStream(from), out);
            } finally {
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

    /** Keeps the chosen access point in the shared preferences com.rallario.prefs. */
    public static void saveAccessPoint(String ssid, String password, String security) {
        com.rallario.HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0).edit()
                .putString("ap_ssid", ssid).putString("ap_password", password).putString("ap_security", security).commit();
    }

    /**
     * Opens the system's new-contact screen.
     */
    public static void addContact(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
    }

    /**
     * Loads the device's contacts on a background thread unless they are loaded already;
     * ContactManager announces them with the "com.rallario.contacts.load" broadcast.
     */
    public static void initContacts(final Context context) {
        if (ContactManager.loaded) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                ContactManager.loadContacts(context.getApplicationContext());
            }
        }.start();
    }

    /**
     * The position of the first contact under the given sort letter, or -1 when there is none.
     */
    public static int findPosition(ArrayList items, String letter) {
        for (int i = 0; i < items.size(); i++) {
            if (letter.equals(((ContactItem) items.get(i)).sortLetter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The update check (runs on the calling thread): asks sys/update with the app's version and
     * answers the listener with the server's result; 0 carries the update text, -1 no answer.
     */
    public static void checkUpdate(android.content.Context context, UpdateCheckListener listener) {
        String url = getBaseUrl() + "sys/update?version=" + android.net.Uri.encode(AppConfig.getInstance().getVersionName());
        org.json.JSONObject json = HttpClient.getJson(context, url);
        listener.onUpdateResult(json == null ? -1 : json.optInt("result", -1), json == null ? "" : json.optString("content"));
    }

    /** The number with everything but digits and "+" taken out (spaces, dashes, brackets). */
    public static String stripNumber(String number) {
        return number == null ? "" : number.replaceAll("[^0-9+]", "");
    }
}
