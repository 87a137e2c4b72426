/*
 * Checks how CallLogManager.groupCallLogs splits a flat list of call records into groups of
 * consecutive calls, newest first. record builds a CallRecord whose date is stored as a decimal
 * string, and numbersAndDates prints each group as bracketed number-and-date pairs, so the whole
 * grouping is compared as one string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CallLogManagerTest {

    static CallRecord record(String number, long date, int callType, int accept) {
        CallRecord r = new CallRecord();
        r.number = number;
        r.date = "" + date;
        r.callType = callType;
        r.accept = accept;
        return r;
    }

    /**
     * The lists are raw ArrayLists, so each group and record is cast; every element of groups must
     * itself be a list of CallRecord.
     */
    static String numbersAndDates(ArrayList groups) {
        StringBuilder s = new StringBuilder();
        for (Object group : groups) {
            s.append('[');
            for (Object r : (ArrayList) group) s.append(((CallRecord) r).number).append(((CallRecord) r).date).append(' ');
            s.append(']');
        }
        return s.toString();
    }

    @Test
    public void groupsRunsOfOneNumberAndDirectionNewestFirst() {
        // Dates 0 to 7 make the expected order easy to read: B7 is newest; A6 and A5 share type 2
        // and accept -1 and join; A4 has type 2 but accept 1, so it starts its own group; A3 and
        // A2 share type 1 and accept 1.
        ArrayList records = new ArrayList(Arrays.asList(
                record("A", 3, 1, 1), record("", 0, 1, 1), record("A", 6, 2, -1), record("A", 4, 2, 1),
                record("", 1, 1, 1), record("A", 2, 1, 1), record("A", 5, 2, -1), record("B", 7, 2, 1)));
        ArrayList groups = new ArrayList();
        CallLogManager.groupCallLogs(records, groups);
        // missed and answered incoming calls part; outgoing calls part from incoming; empty numbers stand alone
        assertEquals("[B7 ][A6 A5 ][A4 ][A3 A2 ][1 ][0 ]", numbersAndDates(groups));
    }
}
