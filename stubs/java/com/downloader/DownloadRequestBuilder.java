// Stand-in for the download library, which the registry does not serve: the request builder
// returned by PRDownloader.download(url, dirPath, fileName).
package com.downloader;

public final class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private int readTimeout;
    private int connectTimeout;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** Read timeout in milliseconds. */
    public DownloadRequestBuilder setReadTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    /** Connect timeout in milliseconds. */
    public DownloadRequestBuilder setConnectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    /** Priority: every download gets its own thread here, so it changes nothing. */
    public DownloadRequestBuilder setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName, readTimeout, connectTimeout);
    }
}
