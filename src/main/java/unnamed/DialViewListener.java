/*
 * Callback to toggle loading, ask whether more can load, and refresh.
 */
package unnamed;

public interface DialViewListener {
    void setLoading(boolean loading);

    boolean canLoadMore();

    void onRefresh();
}
