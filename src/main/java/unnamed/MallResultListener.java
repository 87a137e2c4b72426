/*
 * Callback that reports a mall request's outcome as an int code.
 */
package unnamed;

public interface MallResultListener {
    void onMallResult(int code);
}
