// Stand-in for the download library, which the registry does not serve: a built download
// request. a(c_2) starts it on a worker thread (HttpURLConnection GET into dirPath/fileName) and
// returns its id; progress, completion, failure and cancel are reported on the main thread.
package com.d;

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
    private c_2 downloadListener;
    private int id;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName, int readTimeout, int connectTimeout) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public DownloadRequest a(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** The listener that runs when the download is cancelled through g_2.a(id). */
    public DownloadRequest a(OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public int a(c_2 listener) {
        downloadListener = listener;
        id = g_2.newId();
        g_2.running.put(id, this);
        new Thread(this::download).start();
        return id;
    }

    void cancel() {
        cancelled = true;
        g_2.mainHandler.post(() -> {
            if (cancelListener != null) {
                cancelListener.a();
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
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final j progress = new j(done, total);
                    g_2.mainHandler.post(() -> {
                        if (!cancelled && progressListener != null) {
                            progressListener.a(progress);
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
            g_2.mainHandler.post(() -> {
                if (!cancelled) {
                    g_2.running.remove(id);
                    downloadListener.a();
                }
            });
        } catch (IOException e) {
            file.delete();
            final a_2 error = new a_2(e);
            g_2.mainHandler.post(() -> {
                if (!cancelled) {
                    g_2.running.remove(id);
                    downloadListener.a(error);
                }
            });
        }
    }
}
