// Stand-in for the justified-text view library, which the registry does not serve: text
// alignment for DocumentLayoutParams.a(d).
package com.b.a.b;

public enum d {
    JUSTIFIED
}
