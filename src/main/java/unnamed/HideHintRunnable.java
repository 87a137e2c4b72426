/*
 * Hides the contacts tab's floating letter hint when run, but only while touchState is 0;
 * ContactsFragment posts it 700 ms after each letter selection.
 */
package unnamed;

import android.view.View;

 class HideHintRunnable implements Runnable {
    final ContactsFragment fragment;

    HideHintRunnable(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.touchState == 0) {
            fragment.letterHint.setVisibility(View.INVISIBLE);
        }
    }
};
