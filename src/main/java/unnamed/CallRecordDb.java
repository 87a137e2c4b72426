/*
 * Keeps call records in the SQLite table call_record through one shared helper bound to the
 * application context. insert writes every CallRecord field except id and size. queryAll and
 * queryByNumbers return cursors ordered by the time text, descending, where time holds
 * milliseconds as text. Each returned cursor belongs to the caller, who has to close it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallario.HoenyaApplication;

/**
 * The app's own call records: one row per call-back request made from the call screen.
 */
public class CallRecordDb extends SQLiteOpenHelper {
    private static final String TABLE = "call_record";
    private static CallRecordDb instance;
    private final Context context;

    private CallRecordDb(Context context) {
        super(context, "call_record.db", null, 1);
        this.context = context;
    }

    public static synchronized CallRecordDb getInstance() {
        Context app = HoenyaApplication.getInstance();
        // A new helper is built when the application instance differs from the context the cached
        // helper holds, so the singleton never keeps an older context.
        if (instance == null || instance.context != app) {
            instance = new CallRecordDb(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_name TEXT,"
                + " user_phone TEXT, time TEXT, duration INTEGER, type INTEGER, call_type INTEGER,"
                + " accept INTEGER, local TEXT, uid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Stores one record; an empty date is taken as now. Returns the new row id, -1 on failure. */
    public long insert(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("user_name", record.name);
        values.put("user_phone", record.number);
        // A null date is also replaced, so each row gets the current time in milliseconds as text.
        values.put("time", record.date != null && record.date.length() > 0 ? record.date
                : String.valueOf(System.currentTimeMillis()));
        values.put("duration", record.duration);
        values.put("type", record.type);
        values.put("call_type", record.callType);
        values.put("accept", record.accept);
        values.put("local", record.local);
        values.put("uid", record.uid);
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public Cursor queryAll() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "time DESC");
    }

    /** Rows whose number equals one of the given numbers. */
    public Cursor queryByNumbers(String[] numbers) {
        StringBuilder selection = new StringBuilder();
        // For numbers {"a", "b"} this builds "user_phone=? or user_phone=?", with one placeholder
        // per number, bound in order. An empty array leaves an empty selection, so every row is
        // returned.
        for (int i = 0; i < numbers.length; i++) {
            selection.append(i == 0 ? "user_phone=?" : " or user_phone=?");
        }
        return getReadableDatabase().query(TABLE, null, selection.toString(), numbers, null, null, "time DESC");
    }
}
