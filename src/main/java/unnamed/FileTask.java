package unnamed;

import java.io.File;

/**
 * A file that Downloader fills. When the download ends, onFileDone runs if the file arrived, and
 * the callback hears the outcome either way.
 */
public abstract class FileTask {
    final File file;
    final FileTaskCallback listener;

    public FileTask(File file, FileTaskCallback listener) {
        this.file = file;
        this.listener = listener;
    }

    public abstract void onFileDone(String url, File file);

    final void finish(String url, boolean ok) {
        if (ok) {
            onFileDone(url, file);
        }
        listener.onFileResult(url, file, ok);
    }
}
