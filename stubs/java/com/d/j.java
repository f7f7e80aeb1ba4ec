// Stand-in for the download library, which the registry does not serve: download progress.
// a is the bytes received so far, b the total size (-1 when the server does not say).
package com.d;

public class j {
    public final long a;
    public final long b;

    public j(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
