/*
 * Callback taking an integer code and a data string.
 */
package unnamed;

public interface DataJsonListener {
    void onDataJson(int code, String data);
}
