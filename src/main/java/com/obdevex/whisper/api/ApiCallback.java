package com.obdevex.whisper.api;

import com.android.volley.VolleyError;

/**
 * 定义一个接口，用于处理API请求的回调
 */
public interface ApiCallback {
    /**
     * 当API请求成功时调用此方法
     *
     * @param result 返回的结果
     */
    void onSuccess(String result);

    /**
     * 当API请求失败时调用此方法
     *
     * @param error 返回的错误信息
     */
    void onError(VolleyError error);
}
