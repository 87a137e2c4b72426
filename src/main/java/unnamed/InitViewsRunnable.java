/*
 * Posted by ContactsFragment.onCreateView after initViews, so it builds the letter bar, attaches
 * the list listeners and adds the hint window once that call has returned.
 */
package unnamed;

/**
 * 初始化字母索引、列表监听和提示窗口
 */
class InitViewsRunnable implements Runnable {
    final ContactsFragment fragment;

    InitViewsRunnable(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initLetterList();
        fragment.bindListListeners();
        fragment.showHintPopup();
    }
}
