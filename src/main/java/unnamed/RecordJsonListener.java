/*
 * Callback that delivers a further page of records as code and text.
 */
package unnamed;

public interface RecordJsonListener {
    void onLoadMoreResult(int code, String data);
}
