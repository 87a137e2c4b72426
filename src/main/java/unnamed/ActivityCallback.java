package unnamed;

/**
 * The host of DialFragment.
 */
public interface ActivityCallback {
    void onRefresh();

    void showProgress(String number);
}
