// Stand-in for the download library, which the registry does not serve: the error a failed
// download reports (its cause is the exception that stopped it).
package com.downloader;

public class Error extends Exception {
    public Error(Throwable cause) {
        super(cause);
    }
}
