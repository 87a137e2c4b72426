/*
 * Answers every contacts query with a static list of phone rows, so code under test that reads
 * contacts sees whatever the tests added. Each row holds a display name, a number and a contact
 * id, and query returns only the columns the caller asks for, in the caller's order. Selection,
 * selection arguments and sort order are not applied, and the write methods change nothing.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

/**
 * The device's part under Robolectric: the contacts provider's phone rows, { name, number, contact id }.
 */
public class DeviceContactsProvider extends ContentProvider {
    /**
     * Static and never cleared in this class, so tests clear it before adding rows.
     */
    public static final ArrayList<String[]> rows = new ArrayList<String[]>();

    public static void add(String name, String number) {
        // The id is the list size plus one at the time of adding, so ids run 1, 2, 3 in insertion
        // order until the list is cleared.
        rows.add(new String[]{name, number, String.valueOf(rows.size() + 1)});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Both the cursor's columns and each row's width come from the projection, so callers must
        // name the columns they want.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // Any column other than display name, number and contact id gets null, so a wider
                // projection still produces rows of the right width.
                values[i] = Phone.DISPLAY_NAME.equals(column) ? row[0]
                        : Phone.NUMBER.equals(column) ? row[1] : Phone.CONTACT_ID.equals(column) ? row[2] : null;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
