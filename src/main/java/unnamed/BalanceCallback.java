/*
 * Callback taking an integer result code and a text content.
 */
package unnamed;

public interface BalanceCallback {
    void onResult(int result, String content);
}
