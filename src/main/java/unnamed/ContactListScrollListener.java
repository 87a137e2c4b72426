/*
 * On every scroll-state change of the contact list, sends message 1 to the fragment's
 * ContactsHandler, which calls ContactUtil.initContacts with the host activity; per-frame scroll
 * callbacks do nothing.
 */
package unnamed;

import android.widget.AbsListView;

class ContactListScrollListener implements AbsListView.OnScrollListener {
    final ContactsFragment fragment;

    ContactListScrollListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
