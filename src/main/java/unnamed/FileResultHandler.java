/*
 * Passes a file and a FileTaskCallback to FileTask; its onFileDone override has no body.
 */
package unnamed;

import java.io.File;

public class FileResultHandler extends FileTask {

    public FileResultHandler(File file, FileTaskCallback listener) {
        super(file, listener);
    }

    @Override
    public void onFileDone(String url, File file) {
       
    }
}
