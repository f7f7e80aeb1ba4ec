// Stand-in for the download library, which the registry does not serve: the listener that runs
// on the main thread when a download is cancelled.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
