/*
 * Passes download progress from a worker thread to the main thread. sendProgress posts each report
 * to a main-looper handler, where the subclass's onProgress runs.
 */
package com.quabevo.maintain.network.upanddownload;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives a download's progress on the main thread.
 */
public abstract class DownloadProgressHandler {
    /**
     * Bound to the main looper, so posting works from any thread, including OkHttp's.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected abstract void onProgress(long bytesRead, long contentLength, boolean done);

    /**
     * Package-private, so only code in this package, such as ProgressHelper, reports progress.
     */
    void sendProgress(final long bytesRead, final long contentLength, final boolean done) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgress(bytesRead, contentLength, done);
            }
        });
    }
}
