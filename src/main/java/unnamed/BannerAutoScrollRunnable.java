/*
 * Drives the banner's automatic paging: each run first reschedules itself 4000 ms later on
 * bannerHandler, then sends the next bannerPosition to pageHandler as the page to show.
 */
package unnamed;

class BannerAutoScrollRunnable implements Runnable {
    final DialFragment fragment;

    BannerAutoScrollRunnable(DialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bannerHandler.postDelayed(fragment.bannerRunnable, 4000);
        fragment.bannerPosition++;
        fragment.pageHandler.sendEmptyMessage(fragment.bannerPosition);
    }
}
