// Stand-in for the download library, which the registry does not serve: request priority.
package com.downloader;

public enum Priority {
    IMMEDIATE
}
