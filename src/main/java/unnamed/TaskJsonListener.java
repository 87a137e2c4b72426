/*
 * Callback that delivers a task answer as a code and JSON text.
 */
package unnamed;

public interface TaskJsonListener {
    void onTaskJson(int code, String data);
}
