/*
 * Advances the ad pager every 4 s: it bumps owner.pageIndex, has PageSwitchHandler show that page,
 * then reschedules itself.
 */
package unnamed;

class AutoScrollRunnable implements Runnable {
    final HomeFragment owner;

    AutoScrollRunnable(final HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.pageIndex++;
        owner.pageChangeHandler.sendEmptyMessage(owner.pageIndex);
        owner.autoScrollHandler.postDelayed(owner.autoScrollTask, 4 * 1000);
    }
}
