/*
 * Lazily created singleton whose getters and setters go to the prefs file on every call, so the
 * object caches nothing. Each setter commits synchronously. A missing key reads as an empty
 * string, except the show-number switch, which defaults to true.
 */
package unnamed;

import android.content.SharedPreferences;

import com.rallario.HoenyaApplication;

/**
 * The signed-in user, kept in the shared preferences com.rallario.prefs.
 */
public class UserSession {
    private static UserSession instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
    }

    public void setSession(String phone, String ssid) {
        // Phone and session id are written in one commit, so they change together.
        prefs().edit().putString("user_phone", phone).putString("user_ssid", ssid).commit();
    }

    public String getPhone() {
        return prefs().getString("user_phone", "");
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    public String getUserSsid() {
        // An empty id makes HttpClient send no ssid parameter.
        return prefs().getString("user_ssid", "");
    }

    public void setAreaCode(String areaCode) {
        prefs().edit().putString("area_code", areaCode).commit();
    }

    public String getAreaCode() {
        return prefs().getString("area_code", "");
    }

    /** Whether the called party sees my number (the settings switch; the server keeps its own copy). */
    public void setShowNumber(boolean show) {
        prefs().edit().putBoolean("show_number", show).commit();
    }

    public boolean isShowNumber() {
        return prefs().getBoolean("show_number", true);
    }
}
