/*
 * Updates the contacts tab when the contacts-load broadcast arrives: with an adapter, a built list
 * and a non-empty ContactManager.contacts, it pushes the data into the adapter and shows the list;
 * otherwise, if the list exists, it shows the empty view. If contactList is still null, no view is
 * touched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ContactsLoadReceiver extends BroadcastReceiver {
    final ContactsFragment fragment;

    ContactsLoadReceiver(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals("com.rallario.contacts.load")) {
            if (fragment.contactsAdapter != null && ContactManager.contacts.size() > 0 && fragment.contactList != null) {
                fragment.contactsAdapter.updateItems(ContactManager.contacts, false);
                fragment.contactList.setVisibility(View.VISIBLE);
                fragment.noDataLayout.setVisibility(View.GONE);
                fragment.contactsIdLayout.setVisibility(View.GONE);
            } else if (fragment.contactList != null) {
                fragment.contactList.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                fragment.contactsIdLayout.setVisibility(View.GONE);
            }
            // Runs for every matching broadcast, whichever branch applied, so a dialog opened by
            // ContactsHandler closes when the load broadcast arrives.
            fragment.dismissProgress();
        }
    }
}
