// Stand-in for the download library, which the registry does not serve: download progress.
// currentBytes is the bytes received so far, totalBytes the total size (-1 when the server does not say).
package com.downloader;

public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
