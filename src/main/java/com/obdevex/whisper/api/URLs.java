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
     * 获取静态密钥
     *
     * @return 返回字符串格式的静态密钥
     */
    public static String getStaticKey() {
        return getNativeStaticKey1();
    }

    private static native String getNativeStaticKey1();

    /**
     * 根据给定的ID获取URL
     *
     * @param id 需要获取URL的ID
     * @return 返回与ID对应的URL
     */
    public static String getUrl(int id) {
        // With no request id, "-1" is passed as the request id string.
        return getNativeUrl(id, String.valueOf(-1));
    }

    private static native String getNativeUrl(int id, String requestId);

    /**
     * 根据给定的ID和请求ID获取URL
     *
     * @param id        需要获取URL的ID
     * @param requestId 请求的ID
     * @return 返回与ID和请求ID对应的URL
     */
    public static String getUrl(int id, int requestId) {
        // The request id reaches native code as its decimal string, e.g. 42 becomes "42".
        return getNativeUrl(id, String.valueOf(requestId));
    }

    /**
     * 处理并获取经过处理后的URL
     *
     * @param rawUrl    原始URL
     * @param timestamp 时间戳
     * @return 返回处理后的URL
     */
    public static String getProcessedUrl(String rawUrl, long timestamp) {
        return getNativeProcessedUrl(rawUrl, timestamp);
    }

    private static native String getNativeProcessedUrl(String rawUrl, long timestamp);
}
