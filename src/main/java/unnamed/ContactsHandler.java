/*
 * Runs the contacts tab's messages on its looper: what 1, sent on list scroll-state changes, calls
 * ContactUtil.initContacts, and what 2, sent by tapping the introduction area, shows the loading
 * dialog and starts ContactsLoadThread. Other values do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rallario.R;

class ContactsHandler extends Handler {
    final ContactsFragment fragment;

    ContactsHandler(ContactsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ContactUtil.initContacts(fragment.getActivity());
                break;
            case 2:
                fragment.showProgress(fragment.getActivity().getString(R.string.contacts_loadingcontacts));
                new ContactsLoadThread(this).start();
            default:
                break;
        }
    }
}
