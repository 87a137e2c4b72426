package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Fetches a url into a FileTask's file on a worker thread and reports to the task on the main
 * thread.
 */
public class Downloader {
    private final Handler handler;

    public Downloader(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void download(final String url, final FileTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = HttpClient.downloadFile(url, task.file.getAbsolutePath()) != 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.finish(url, ok);
                    }
                });
            }
        }).start();
    }
}
