package unnamed;

import static org.junit.Assert.assertEquals;

import android.provider.CallLog;

import com.rallario.defaults.CallLogCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        ArrayList records = new ArrayList(Arrays.asList(
                record("A", 3, 1, 1), record("", 0, 1, 1), record("A", 6, 2, -1), record("A", 4, 2, 1),
                record("", 1, 1, 1), record("A", 2, 1, 1), record("A", 5, 2, -1), record("B", 7, 2, 1)));
        ArrayList groups = new ArrayList();
        CallLogManager.groupCallLogs(records, groups);
        // missed and answered incoming calls part; outgoing calls part from incoming; empty numbers stand alone
        assertEquals("[B7 ][A6 A5 ][A4 ][A3 A2 ][1 ][0 ]", numbersAndDates(groups));
    }

    @Test
    public void filteredRefreshMergesStoredAndSystemCallsOfTheNumbers() {
        DialFragmentTest.CallLogProvider.rows.clear();
        DialFragmentTest.CallLogProvider.rows.add(new Object[]{1, "13800138000", null, CallLog.Calls.OUTGOING_TYPE, "200", 5});
        DialFragmentTest.CallLogProvider.rows.add(new Object[]{2, "10086", null, CallLog.Calls.OUTGOING_TYPE, "300", 5});
        Robolectric.buildContentProvider(DialFragmentTest.CallLogProvider.class).create(CallLog.AUTHORITY);
        CallRecordDb.getInstance().insert(record("13800138000", 100, 1, 1));
        CallRecordDb.getInstance().insert(record("13900001111", 400, 1, 1));

        CallLogManager.refreshCallLogs(RuntimeEnvironment.getApplication(), new String[]{"13800138000"});
        assertEquals("[13800138000200 13800138000100 ]", numbersAndDates(CallLogCache.recordGroups));
        CallRecord first = (CallRecord) ((ArrayList) CallLogCache.recordGroups.get(0)).get(0);
        assertEquals("未知", first.local);
    }
}
