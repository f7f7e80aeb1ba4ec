// Stand-in for the download library, which the registry does not serve: the progress listener,
// called on the main thread with the bytes so far and the total (Progress).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
