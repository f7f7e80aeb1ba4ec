// Stand-in for the download library, which the registry does not serve: the download listener.
// onDownloadComplete() runs when the file is complete, onError(Error) when the download failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
