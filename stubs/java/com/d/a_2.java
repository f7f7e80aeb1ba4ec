// Stand-in for the download library, which the registry does not serve: the error a failed
// download reports (its cause is the exception that stopped it).
package com.d;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
