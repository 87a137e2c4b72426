package unnamed;

import java.io.File;

/** Hears, on the main thread, whether a FileTask's file arrived. */
public interface FileTaskCallback {
    void onFileResult(String url, File file, boolean ok);
}
