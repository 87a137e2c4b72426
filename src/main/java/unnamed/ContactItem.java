package unnamed;

/**
 * One phone number of a device contact, with the letter the contacts list is sorted and headed by.
 */
public class ContactItem {
    private String name;
    private String phone;
    private String contentId;

    /**
     * 排序字母: A-Z, or "#" for names that start with no letter
     */
    public String sortLetter;

    public ContactItem(String name, String phone, String contentId, String sortLetter) {
        this.name = name;
        this.phone = phone;
        this.contentId = contentId;
        this.sortLetter = sortLetter;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * The name, or the number when the contact has no name.
     */
    public String getDisplayName() {
        return (name == null || name.length() == 0) ? phone : name;
    }
}
