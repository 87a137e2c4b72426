package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.rallario.AppLog;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds the device's contacts (one item per phone number), sorted by letter, and loads them.
 */
public class ContactManager {
    /**
     * 联系人列表, replaced as a whole when a load finishes
     */
    public static ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();

    /**
     * 是否已加载过
     */
    public static volatile boolean loaded = false;

    /**
     * Reads every contact phone, sorts them and announces them with the
     * "com.rallario.contacts.load" broadcast. Runs on a background thread.
     */
    public static void loadContacts(Context context) {
        ArrayList<ContactItem> list = new ArrayList<ContactItem>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                phone = phone.replace(" ", "").replace("-", "");
                list.add(new ContactItem(name, phone, cursor.getString(2), getSortLetter(name)));
            }
        } catch (Exception e) {
            AppLog.log("loadContacts: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Collections.sort(list, new Comparator<ContactItem>() {
            @Override
            public int compare(ContactItem a, ContactItem b) {
                if (!a.sortLetter.equals(b.sortLetter)) {
                    // "#" goes after the letters
                    if ("#".equals(a.sortLetter)) {
                        return 1;
                    }
                    if ("#".equals(b.sortLetter)) {
                        return -1;
                    }
                    return a.sortLetter.compareTo(b.sortLetter);
                }
                return getSortKey(a.getDisplayName()).compareTo(getSortKey(b.getDisplayName()));
            }
        });
        contacts = list;
        loaded = true;
        context.sendBroadcast(new Intent("com.rallario.contacts.load"));
    }

    /**
     * The upper-case first letter of the name, in pinyin for a Chinese character; "#" otherwise.
     */
    static String getSortLetter(String name) {
        String key = getSortKey(name);
        char c = key.length() > 0 ? key.charAt(0) : '#';
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }

    /**
     * The name in upper case with each Chinese character spelt in pinyin.
     */
    private static String getSortKey(String name) {
        StringBuilder key = new StringBuilder();
        if (name != null) {
            for (char c : name.trim().toCharArray()) {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
                key.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
            }
        }
        return key.toString().toUpperCase(java.util.Locale.ENGLISH);
    }
}
