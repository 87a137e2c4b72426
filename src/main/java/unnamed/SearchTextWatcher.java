/*
 * Connects the contacts search box to the list: each text change goes to filterContacts, and then
 * the clear area is shown for non-empty text, or hidden with focus kept on the box once the text
 * is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜素联系人
 */
 class SearchTextWatcher implements TextWatcher {
    final ContactsFragment fragment;

    /**
     * 搜索框文本框事件
     */
     SearchTextWatcher(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.filterContacts(s);
        if (s.length() <= 0) {
            fragment.searchClearLayout.setVisibility(View.GONE);
            fragment.searchEdit.requestFocus();
        } else {
            fragment.searchClearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
