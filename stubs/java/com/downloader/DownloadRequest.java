// Stand-in for the download library, which the registry does not serve: a built download
// request. start(OnDownloadListener) starts it on a worker thread (HttpURLConnection GET into dirPath/fileName) and
// returns its id; progress, completion, failure and cancel are reported on the main thread.
package com.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadRequest {

    private final String url;
    private final File file;
    private final int readTimeout;
    private final int connectTimeout;
    private OnProgressListener progressListener;
    private OnCancelListener cancelListener;
    private OnDownloadListener downloadListener;
    private int id;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName, int readTimeout, int connectTimeout) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** The listener that runs when the download is cancelled through PRDownloader.cancel(id). */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        downloadListener = listener;
        id = PRDownloader.newId();
        PRDownloader.running.put(id, this);
        new Thread(this::download).start();
        return id;
    }

    void cancel() {
        cancelled = true;
        PRDownloader.mainHandler.post(() -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    private void download() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            long done = 0;
            // This stub writes straight into the target file and sends no Range header, so a
            // download cannot resume. PRDownloader itself writes to a temporary file, renames it
            // when done, and can resume.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final Progress progress = new Progress(done, total);
                    PRDownloader.mainHandler.post(() -> {
                        if (!cancelled && progressListener != null) {
                            progressListener.onProgress(progress);
                        }
                    });
                }
            } finally {
                connection.disconnect();
            }
            if (cancelled) {
                file.delete();
                return;
            }
            PRDownloader.mainHandler.post(() -> {
                if (!cancelled) {
                    PRDownloader.running.remove(id);
                    downloadListener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            file.delete();
            final Error error = new Error(e);
            PRDownloader.mainHandler.post(() -> {
                if (!cancelled) {
                    PRDownloader.running.remove(id);
                    downloadListener.onError(error);
                }
            });
        }
    }
}
