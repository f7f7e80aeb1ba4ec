// Stand-in for the download library, which the registry does not serve: request priority.
package com.d;

public enum i {
    IMMEDIATE
}
