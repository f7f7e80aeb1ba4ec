// Stand-in for the download library, which the registry does not serve: its entry point.
// initialize(Context) sets up, download(url, dirPath, fileName) starts a request builder,
// cancel(int) cancels a started download by its id. Downloads run over HTTP on a worker thread
// each; listeners are called on the main thread.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {

    static Handler mainHandler;
    static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /**
     * Cancels the download with this id; its cancel listener runs on the main thread. A download
     * that has already finished or failed is left as it is.
     */
    public static void cancel(int id) {
        DownloadRequest request = running.remove(id);
        if (request != null) {
            request.cancel();
        }
    }

    static int newId() {
        return nextId.getAndIncrement();
    }
}
