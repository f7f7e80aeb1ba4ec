package com.obdevex.whisper.api;

/**
 * These are wrappers over native methods. The library loads in the static initializer, before any
 * native method can be called.
 */
public final class URLs {
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Gets the static key.
     *
     * @return The static key as a string.
     */
    public static String getStaticKey() {
        return getNativeStaticKey1();
    }

    private static native String getNativeStaticKey1();

    /**
     * Gets the URL for the given ID.
     *
     * @param id ID of the URL to get.
     * @return The URL for the ID.
     */
    public static String getUrl(int id) {
        // With no request id, "-1" is passed as the request id string.
        return getNativeUrl(id, String.valueOf(-1));
    }

    private static native String getNativeUrl(int id, String requestId);

    /**
     * Gets the URL for the given ID and request ID.
     *
     * @param id        ID of the URL to get.
     * @param requestId The request ID.
     * @return The URL for the ID and request ID.
     */
    public static String getUrl(int id, int requestId) {
        // The request id reaches native code as its decimal string, e.g. 42 becomes "42".
        return getNativeUrl(id, String.valueOf(requestId));
    }

    /**
     * Processes a URL and returns the result.
     *
     * @param rawUrl    The raw URL.
     * @param timestamp Timestamp.
     * @return The processed URL.
     */
    public static String getProcessedUrl(String rawUrl, long timestamp) {
        return getNativeProcessedUrl(rawUrl, timestamp);
    }

    private static native String getNativeProcessedUrl(String rawUrl, long timestamp);
}
