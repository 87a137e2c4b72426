package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 联系人搜索: the contacts whose name or number contains the typed text, in list order.
 */
public class ContactSearch {

    public static ArrayList<ContactItem> search(ArrayList<ContactItem> list, String query) {
        ArrayList<ContactItem> result = new ArrayList<ContactItem>();
        String key = query.trim().toLowerCase(Locale.ENGLISH);
        for (ContactItem item : list) {
            String name = item.getName() == null ? "" : item.getName().toLowerCase(Locale.ENGLISH);
            if (name.contains(key) || item.getPhone().contains(key)) {
                result.add(item);
            }
        }
        return result;
    }
}
