/*
 * Callback taking a code and the Balance read from the answer.
 */
package unnamed;

public interface BalanceListener {
    void onBalance(int code, Balance balance);
}
