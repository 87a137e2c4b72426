package unnamed;

/**
 * The host of DialFragment.
 */
public interface ActivityCallback {
    void onRefresh();

    void setTypedNumber(String number);
}
