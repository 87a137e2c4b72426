/*
 * Touch listener on the contact list that checks for down and up actions without acting on them,
 * and always returns false so the list keeps its own scrolling and clicks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ContactListTouchListener implements View.OnTouchListener {
    final ContactsFragment fragment;

    ContactListTouchListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 如果按下的话
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        }
        // 如果放上的话
        else if (event.getAction() == MotionEvent.ACTION_UP) {
        }

        return false;
    }
}
