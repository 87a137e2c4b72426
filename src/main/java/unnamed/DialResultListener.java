/*
 * AdLoader calls this from its worker thread with the result code (-1 when there is no answer) and
 * the JSON text.
 */
package unnamed;

public interface DialResultListener {
    void onDialResult(int code, String content);
}
