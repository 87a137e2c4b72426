/*
 * Opens the add-contact flow through ContactUtil when the contacts tab's right-hand button is
 * tapped, passing the host activity and null.
 */
package unnamed;

import android.view.View;

/**
 * 添加联系人
 */
class AddContactClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    AddContactClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // 添加联系人
        ContactUtil.addContact(fragment.getActivity(), null);
    }
}
