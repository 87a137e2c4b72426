/*
 * Tapping the contacts introduction area sends message 2 to ContactsHandler, which shows the
 * loading dialog and starts ContactsLoadThread.
 */
package unnamed;

import android.view.View;

class LoadContactsClickListener implements View.OnClickListener {
    final ContactsFragment fragment;
    LoadContactsClickListener(ContactsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.handler.sendEmptyMessage(2);
    }
}
