/*
 * Runs ContactManager.loadContacts for the fragment's host activity on a background thread;
 * ContactsHandler starts it for message 2.
 */
package unnamed;

class ContactsLoadThread extends Thread {
    final ContactsHandler owner;

    ContactsLoadThread(ContactsHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        ContactManager.loadContacts(owner.fragment.getActivity());
    }
}
