/*
 * Keeps a DialFragment's dial screen in step with the typed text. Non-empty text hides the call
 * records, shows searchList and filters callAdapter by the text. Empty text reverses that and
 * clears the filter text. After each change the full, unmodified text goes to
 * activityCallback.setTypedNumber.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DialInputWatcher implements TextWatcher {
    final DialFragment owner;

    DialInputWatcher(final DialFragment fragment) {
        owner = fragment;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The stripped number is computed but not used
        if (s.toString().length() > 6 && (s.toString().startsWith("1") || s.toString().startsWith("+86") || s.toString().startsWith("86"))) {
            String temp = s.toString();
            if (temp.startsWith("+86")) {
                temp = temp.substring(3);
            } else if (temp.startsWith("86")) {
                temp = temp.substring(2);
            } else if (temp.startsWith("17909") || temp.startsWith("17951") || temp.startsWith("17911") || temp.startsWith("12593")) {
                temp = temp.substring(5);
            }
        }
        owner.activityCallback.setTypedNumber(s.toString());
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        final String filterStr = text.toString();
        // Mode 0 is set on every change, in both branches.
        owner.callAdapter.setFilterMode(0);
        if (filterStr.length() > 0) {
            if (owner.callRecordList != null) {
                owner.callRecordList.setVisibility(View.GONE);
            }
            owner.searchList.setVisibility(View.VISIBLE);
            // Android's Filter runs on a worker thread and publishes its results later.
            owner.callAdapter.getFilter().filter(filterStr);
        } else {
            if (owner.callRecordList != null) {
                owner.callRecordList.setVisibility(View.VISIBLE);
            }
            owner.searchList.setVisibility(View.GONE);
            // Empty input clears the filter text instead of filtering with an empty string.
            // callRecordList may be null, hence the checks.
            owner.callAdapter.setFilterText(null);
        }
    }
}
