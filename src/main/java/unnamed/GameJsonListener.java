/*
 * Callback taking an integer result code and a data string.
 */
package unnamed;

public interface GameJsonListener {
    void onResult(int code, String data);
}
