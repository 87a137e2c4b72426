/*
 * Callback that reports a single int result of an operation.
 */
package unnamed;

public interface ResultCallback {
    void onResult(int result);
}
