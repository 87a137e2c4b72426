/*
 * Body of the update-check thread: it runs ContactUtil.checkUpdate with the fragment as listener,
 * off the UI thread.
 */
package unnamed;

class UpdateCheckRunnable implements Runnable {
    final HomeFragment owner;

    UpdateCheckRunnable(final HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        ContactUtil.checkUpdate(owner.context, owner);
    }
}
