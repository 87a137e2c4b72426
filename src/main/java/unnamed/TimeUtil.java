package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Call times, kept as milliseconds in text.
 */
public class TimeUtil {

    /** The milliseconds in the text, or 0 when it holds none. */
    public static long parse(String millis) {
        try {
            return Long.parseLong(millis.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * "HH:mm" for today, "昨天 HH:mm" for yesterday, "MM-dd HH:mm" earlier this year, "yyyy-MM-dd"
     * before that; empty text when the time does not parse.
     */
    public static String formatCallTime(String millis) {
        long time = parse(millis);
        if (time <= 0) {
            return "";
        }
        Calendar call = Calendar.getInstance();
        call.setTimeInMillis(time);
        Calendar day = Calendar.getInstance();
        String pattern;
        if (sameDay(call, day)) {
            pattern = "HH:mm";
        } else {
            day.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(call, day)) {
                pattern = "昨天 HH:mm";
            } else if (call.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
                pattern = "MM-dd HH:mm";
            } else {
                pattern = "yyyy-MM-dd";
            }
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
