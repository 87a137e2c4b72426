package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallario.AppLog;
import com.rallario.HoenyaApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Phone number rules. The downloaded number data (one mobile prefix of three digits a line)
 * narrows which prefixes count as mobile once it is loaded.
 */
public class PhoneFormatter {
    private static Set<String> mobilePrefixes;

    /** Drops a country code (+86, 0086, 86) in front of a mobile number. */
    public static String format(String number) {
        for (String prefix : new String[] {"+86", "0086", "86"}) {
            if (number.startsWith(prefix) && isMobileNumber(number.substring(prefix.length()))) {
                return number.substring(prefix.length());
            }
        }
        return number;
    }

    public static boolean isMobileNumber(String number) {
        if (!number.matches("1[3-9]\\d{9}")) {
            return false;
        }
        Set<String> prefixes = mobilePrefixes;
        return prefixes == null || prefixes.contains(number.substring(0, 3));
    }

    /** An area code (0 and two or three digits) followed by a 7 or 8 digit local number. */
    public static boolean isFixedLineNumber(String number) {
        return number.matches("0\\d{2,3}[2-9]\\d{6,7}") && number.length() <= 12;
    }

    /** A number an account can have: a mobile number. */
    public static boolean isValidPhone(String number) {
        return isMobileNumber(number);
    }

    private static SharedPreferences prefs() {
        return HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
    }

    public static String getMobileNumUrl() {
        return prefs().getString("mobilenum_url", "");
    }

    public static void saveMobileNumUrl(String url) {
        prefs().edit().putString("mobilenum_url", url).commit();
    }

    public static void loadMobileNumData(Context context) {
        Set<String> prefixes = new HashSet<String>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(DeviceInfo.getInstance().getMobileNumPath()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().matches("1\\d{2}")) {
                        prefixes.add(line.trim());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            AppLog.log("no number data: " + e);
            return;
        }
        mobilePrefixes = prefixes.isEmpty() ? null : prefixes;
    }
}
