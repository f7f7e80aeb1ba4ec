// Stand-in for the download library, which the registry does not serve: the download listener.
// a() runs when the file is complete, a(a_2) when the download failed.
package com.d;

public interface c_2 {
    void a();

    void a(a_2 error);
}
