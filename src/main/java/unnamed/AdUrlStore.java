package unnamed;

import com.rallario.HoenyaApplication;

/**
 * The pay-screen ad URLs of the last ad answer, kept as ';'-joined text.
 */
public class AdUrlStore {

    public static void setAdUrls(String urls) {
        HoenyaApplication.getInstance().getSharedPreferences("com.rallario.prefs", 0).edit().putString("pay_ads", urls).commit();
    }

    public static String getAdUrls() {
        return HoenyaApplication.getInstance().getSharedPreferences("com.rallario.prefs", 0).getString("pay_ads", "");
    }
}
