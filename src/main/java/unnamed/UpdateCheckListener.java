/*
 * Callback that reports an update check as a code and text.
 */
package unnamed;

public interface UpdateCheckListener {
    void onUpdateResult(int code, String content);
}
