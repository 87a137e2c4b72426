/*
 * Builds grouped call history from two sources. refreshCallLogs loads rows from CallRecordDb,
 * appends rows from the system call log, sorts them newest first, groups runs of matching calls
 * and labels each group. It then replaces a list in CallLogCache and sends a broadcast. A null or
 * empty numbers array means the full history, the dial cache and the dial broadcast; otherwise
 * both sources are filtered by those numbers and the record cache is filled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.defaults.CallLogCache;

import java.util.ArrayList;
import java.util.Iterator;

public class CallLogManager {

    static int counter = 0;

    /**
     * A null number deletes every system call-log row, and an empty string deletes nothing and
     * returns 0. Any other value removes only the rows whose number matches it exactly.
     */
    public static int deleteCallLogs(Context context, String number) {
        int rowcount = 0;
        if (number == null) {
            rowcount = context.getContentResolver().delete(Calls.CONTENT_URI, null, null);
        } else if (number != null  &&  number.length() > 0) {
            rowcount = context.getContentResolver().delete(Calls.CONTENT_URI, Calls.NUMBER + "=?", new String[]{number});
        }
        return rowcount;
    }

    private static Cursor queryAllCallLogs(Context context) {
        return context != null ? context.getContentResolver().query(Calls.CONTENT_URI,
                new String[]{ Calls._ID, Calls.NUMBER,"name", Calls.TYPE, Calls.DATE, Calls.DURATION},
                null, null, "date DESC") : null;
    }

    /**
     * Appends to callrecords, which may already hold database rows. The cursor is closed whether
     * or not it had rows.
     */
    private static void appendCallLogs(Context context, ArrayList callrecords, String[] numbers) {
        Cursor cursor;
        if (numbers != null  &&  numbers.length > 0) {
            cursor = queryCallLogsByNumber(context, numbers);
        } else {
            cursor = queryAllCallLogs(context);
        }
        if (cursor != null  &&  cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
            	AppLog.log("************************************************************8");
                CallRecord callrecord = new CallRecord();
                String number = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                if (number == null) number = "";
                // Numbers longer than three characters are stripped and formatted, so grouping
                // compares formatted forms. Shorter ones, including "" for a null number, stay as
                // read.
                if (number.length() > 3) {
                	callrecord.number = PhoneFormatter.format(ContactUtil.stripNumber(number));
                } else {
                	callrecord.number = number;
                }
                callrecord.name = cursor.getString(cursor.getColumnIndex("name"));
                int type = cursor.getInt(cursor.getColumnIndex(Calls.TYPE));
                callrecord.duration = (int) cursor.getLong(cursor.getColumnIndex(Calls.DURATION));
                // callType 2 for incoming and missed calls, 1 otherwise
                if (type == Calls.MISSED_TYPE) {
                	callrecord.accept = -1;
                	callrecord.callType = 2;
                } else if (type == Calls.OUTGOING_TYPE) {
                	callrecord.accept = 1;
                	callrecord.callType = type == Calls.INCOMING_TYPE ? 2 : 1;
                } else {
                	// Any non-outgoing type with zero duration, such as a 0-second incoming call,
                	// ends up like a missed call: accept -1 and callType 2.
                	if (callrecord.duration > 0) {
                		callrecord.accept = 1;
                		callrecord.callType = type == Calls.INCOMING_TYPE ? 2 : 1;
                	} else {
						callrecord.accept = -1;
						callrecord.callType = 2;
					}
                }
                callrecord.id = cursor.getInt(cursor.getColumnIndex(Calls._ID));
                // The date stays a string here; sortByDateDesc parses it as a long.
                callrecord.date = cursor.getString(cursor.getColumnIndex(Calls.DATE));
                callrecords.add(callrecord);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void startLoadCallLogs(Context context, String[] numbers) {
        new Thread(new CallLogLoadTask(context, numbers)).start();
    }

    /**
     * In-place bubble sort, newest first, and every date must parse as a long. Example: in the
     * first pass, dates 5, 9, 7 become 9, 5, 7 and then 9, 7, 5.
     */
    private static void sortByDateDesc(ArrayList lists) {
    	if (lists == null  ||  lists.size() <= 1) return;
    	
    	for (int out=0; out < lists.size() - 1; out++) {
    		for (int in=0; in < lists.size() - out - 1; in++) {
    			long curr = Long.parseLong(((CallRecord)lists.get(in)).date);
    			long next = Long.parseLong(((CallRecord)lists.get(in + 1)).date);
    			if (curr < next) {
    				CallRecord cr = (CallRecord)lists.get(in);
    				lists.set(in, lists.get(in + 1));
    				lists.set(in + 1, cr);
    			}
    		}
    	}
    }
    
	/**
	 * Each record is compared with the first record of the open group, not with the previous
	 * record. Each finished group, an ArrayList of CallRecord, is added to `to`.
	 */
	public static void groupCallLogs(ArrayList callRecords, ArrayList to) {
		if (callRecords == null || callRecords.size() <= 0)
			return;
        sortByDateDesc(callRecords);
        ArrayList lists = new ArrayList();
		CallRecord prepare = null;
		for (Iterator iterator = callRecords.iterator(); iterator.hasNext();) 
		{
			CallRecord callrecord = (CallRecord) iterator.next();
			if (callrecord != null) {
				if (lists.size() == 0) {
					lists.add(callrecord);
					continue;
				}
				// start a new group unless the number, direction and outcome match the group's first record
				boolean flag = false;
				if (lists != null  &&  lists.size() > 0) {
				    prepare = (CallRecord)lists.get(0);
				    // Matching needs the same non-empty number. Then either neither record is
				    // callType 2, or both are callType 2 with accept on the same side (both below
				    // 1 or both above 0). Example: two missed calls from one number share a group,
				    // while a missed call and an answered incoming call do not.
				    if (!TextUtils.isEmpty(prepare.number)  &&  prepare.number.equals(callrecord.number)) {
				        if (prepare.callType == 2  &&  callrecord.callType == 2) {
				            if (prepare.accept < 1  &&  callrecord.accept < 1) {
				                flag = false;
				            } else if (prepare.accept > 0  &&  callrecord.accept > 0) {
				                flag = false;
				            } else {
				                flag = true;
				            }
				        } else if (prepare.callType == 2  ||  callrecord.callType == 2) {
				            flag = true;
				        }
				    } else {
				        flag = true;
				    }
				} else {
				    flag = true;
				}
				if (flag) {
					to.add(lists);
					lists = new ArrayList();
					lists.add(callrecord);
				} else {
					lists.add(callrecord);
					continue;
				}
			}
		}
		// The loop never hands over the last open group, so it is added here.
		if (lists.size() > 0) {
			to.add(lists);
		}
	}
	
    /**
     * record.date keeps the raw "time" text for sorting, while record.time holds TimeUtil.parse of
     * the same text.
     */
    public static void loadCallLogsFromDb(ArrayList callRecords, String[] numbers) {
    	Cursor cursor = null;
    	if (numbers != null  &&  numbers.length > 0) {
    		cursor = CallRecordDb.getInstance().queryByNumbers(numbers);
    	} else {
    		cursor = CallRecordDb.getInstance().queryAll();
    	}
    	if (cursor != null  &&  cursor.getCount() > 0) {
    		if (cursor.moveToFirst()) {
    			do {
    				CallRecord record = new CallRecord();
    				record.id = cursor.getInt(cursor.getColumnIndex("_id"));
    				record.name = cursor.getString(cursor.getColumnIndex("user_name"));
    				record.number = cursor.getString(cursor.getColumnIndex("user_phone"));
    				record.date = cursor.getString(cursor.getColumnIndex("time"));
    				record.time = TimeUtil.parse(cursor.getString(cursor.getColumnIndex("time")));
    				record.duration = cursor.getInt(cursor.getColumnIndex("duration"));
    				record.type = cursor.getInt(cursor.getColumnIndex("type"));
    				record.callType = cursor.getInt(cursor.getColumnIndex("call_type"));
    				record.accept = cursor.getInt(cursor.getColumnIndex("accept"));
    				record.local = cursor.getString(cursor.getColumnIndex("local"));
    				record.uid = cursor.getString(cursor.getColumnIndex("uid"));
    				callRecords.add(record);
    			} while (cursor.moveToNext());
    		}
    	}
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Database rows are loaded before provider rows, and groupCallLogs sorts the combined list.
     * Load order therefore matters only among equal dates, because the sort swaps only on a
     * strictly older date.
     */
    public static synchronized void refreshCallLogs(final Context context, final String[] numbers) 
    {
        ArrayList callrecords = new ArrayList();
        ArrayList lists = new ArrayList();
		loadCallLogsFromDb(callrecords, numbers);
		appendCallLogs(context, callrecords, numbers);
		groupCallLogs(callrecords, lists);
		if (lists.size() > 0) {
			for (Iterator iterator = lists.iterator(); iterator.hasNext();) 
			{
				ArrayList list = (ArrayList) iterator.next();
				if (list.size() > 0) {
		        	// mark holds the label once a record with a non-empty number is seen. That
		        	// record and every later one in the group get the phone_type_wz string, while
		        	// earlier records keep their loaded local.
		        	String mark = "";
					for (Iterator iterator2 = list.iterator(); iterator2.hasNext();) 
					{
						CallRecord record = (CallRecord) iterator2.next();
						if (!TextUtils.isEmpty(mark)) {
							record.local = mark;
						} else {
							if (!TextUtils.isEmpty(record.number)) {
								record.local = context.getResources().getString(R.string.phone_type_wz);
								mark = record.local;
							}
						}
					}
				}
			}
		}
		// The chosen cache list is cleared and refilled before the broadcast, so receivers read
		// the new groups.
		if (numbers == null  ||  numbers.length <= 0) {
            CallLogCache.dialGroups.clear();
            CallLogCache.dialGroups.addAll(lists);
            context.sendBroadcast(new Intent("com.rallario.dial"));
		} else {
            CallLogCache.recordGroups.clear();
            CallLogCache.recordGroups.addAll(lists);
            context.sendBroadcast(new Intent("com.rallario.call_record"));
		}
		callrecords.clear();
    }
    
    /**
     * Builds one "=?" term per number, joined by "or"; for example, three numbers give three terms
     * and three arguments. Matching is exact on the stored text, and context must not be null.
     */
    private static Cursor queryCallLogsByNumber(Context context, String[] numbers) {
        String selection = "";
        String[] selectionArgs = null;
        if (numbers != null  &&  numbers.length > 0) {
            selection = Calls.NUMBER + " =?";
            for (int i = 1; i < numbers.length; i++) {
                selection += " or " + Calls.NUMBER + " =?";
            }
            selectionArgs = new String[numbers.length];
            for (int i = 0; i < numbers.length; i++) {
                selectionArgs[i] = String.valueOf(numbers[i]);
            }
        }
        return context.getContentResolver().query(Calls.CONTENT_URI,
                new String[]{Calls._ID, Calls.NUMBER, "name", Calls.TYPE, Calls.DATE, Calls.DURATION},
                selection, selectionArgs, "date DESC");
    }
}
