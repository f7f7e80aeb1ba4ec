package com.obdevex.whisper.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdevex.whisper.R;
import com.obdevex.whisper.WhisperApp;
import com.obdevex.whisper.ui.activities.RegisterActivity;
import com.obdevex.whisper.util.UserPrefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds requests and adds them to the app-wide queue. The returned request has already been
 * handed to enqueue.
 */
public final class RequestFactory {
    public static Request<?> newRequest(Context context, String url, int method, ApiCallback callback) {
        // This goes through the JSON overload with no parameters.
        return newRequest(context, url, method, callback, null);
    }

    public static Request<?> newRequest(Context context, String url, int method, ApiCallback callback, Map<String, String> params, Map<String, ApiParams.FilePart> file) {
        Request<?> request = buildStringRequest(context, url, method, callback, params, file);
        enqueue(request);
        return request;
    }

    public static Request<?> newRequest(Context context, String url, int method, ApiCallback callback, JSONObject params) {
        Request<?> request = buildJsonRequest(context, url, method, callback, params);
        enqueue(request);
        return request;
    }

    /**
     * Any exception while configuring or enqueueing is only printed. The caller still receives the
     * request, and no error reaches its callback.
     */
    private static void enqueue(Request<?> request) {
        try {
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    600000, /*10 minutes*/
                    1,
                    1.0F
            ));
            WhisperApp.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理响应信息的回调方法
     *
     * @param callback 回调接口实例，用于处理成功响应
     * @param response 响应对象，包含服务器响应的数据
     */
    private static void deliverResponse(ApiCallback callback, NetworkResponse response) {
        // 检查响应是否为null或回调为null，如果是，则直接返回
        if (response == null || callback == null) {
            // A null response is dropped, so onSuccess is not called for it.
            return;
        }

        // 将响应数据转换为字符串并传递给成功回调方法
        callback.onSuccess(new String(response.data));
    }

    /**
     * 构建一个带文件参数的请求
     *
     * @param context  上下文环境
     * @param url      请求的URL
     * @param method   请求的方法（如GET, POST等）
     * @param callback 请求回调接口
     * @param params   请求参数
     * @param file     要上传的文件参数
     * @return 返回构建好的请求对象
     */
    private static Request<?> buildStringRequest(Context context, String url, int method, ApiCallback callback, Map<String, String> params, Map<String, ApiParams.FilePart> file) {
        RequestFactory.ResponseHandler responseHandler = new RequestFactory.ResponseHandler(context, callback);

        // Success goes through deliverResponse. Errors go to ResponseHandler, which also handles a
        // 401.
        return new ApiParams(method, url, response -> deliverResponse(callback, response), responseHandler) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // UserPrefs is read each time this map is built, so a token stored after the
                // request was created is still used.
                UserPrefs userPrefs = new UserPrefs(context);
                // Headers are sent only when a token is stored. With an empty token neither the
                // Authorization nor the Accept header is added.
                if (!userPrefs.getToken().isEmpty()) {
                    headers.put("Authorization", "Bearer " + userPrefs.getToken());
                    headers.put("Accept", "application/json");
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A null map falls back to the parent's result. The same applies to file parts
                // below.
                return params == null ? super.getParams() : params;
            }

            @Override
            protected Map<String, ApiParams.FilePart> getFileParts() {
                return file == null ? super.getFileParts() : file;
            }
        };
    }

    /**
     * 根据JSON参数构建请求
     *
     * @param context     上下文环境
     * @param url         请求的URL
     * @param method      请求的方法（如GET或POST）
     * @param callback    请求回调接口
     * @param jsonParams  JSON参数对象
     * @return            返回构建好的请求对象
     */
    private static Request<?> buildJsonRequest(Context context, String url, int method, ApiCallback callback, JSONObject jsonParams) {
        RequestFactory.ResponseHandler responseHandler = new RequestFactory.ResponseHandler(context, callback);
        // One ResponseHandler is used for both the success and the error listener.
        return new StringRequest(method, url, responseHandler, responseHandler) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                UserPrefs userPrefs = new UserPrefs(context);
                if (!userPrefs.getToken().isEmpty()) {
                    headers.put("Authorization", "Bearer " + userPrefs.getToken());
                    headers.put("Accept", "application/json");
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (jsonParams == null) {
                    return super.getParams();
                }
                // Every JSON value is flattened with toString, e.g. 5 becomes "5" and a nested
                // object becomes its JSON text. A value that cannot be read is printed and left
                // out.
                Map<String, String> params = new HashMap<>();
                Iterator<String> iterator = jsonParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        params.put(key, jsonParams.get(key).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return params;
            }
        };
    }

    /**
     * 定义一个ResponseHandler类，实现响应监听和错误监听接口，用于处理API请求的响应和错误
     */
    private static class ResponseHandler implements Response.Listener, Response.ErrorListener {
        /**
         * 保存上下文环境
         */
        Context context;
        /**
         * 保存API回调监听器
         */
        ApiCallback callback;

        /**
         * 构造函数，初始化上下文环境和API回调监听器
         *
         * @param context  上下文环境
         * @param callback API回调监听器
         */
        ResponseHandler(Context context, ApiCallback callback) {
            this.context = context; // 初始化上下文环境
            this.callback = callback; // 初始化API回调监听器
        }

        /**
         * 处理错误响应
         *
         * @param error 错误对象
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            // 检查错误是否为401（未授权）
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                // 显示错误提示
                Toast.makeText(context, context.getString(R.string.error_session_end), Toast.LENGTH_LONG).show();
                // 获取用户偏好设置
                UserPrefs prefs = new UserPrefs(context);
                // 清除用户信息
                prefs.clear();
                // 设置未登录状态
                prefs.setLoggedIn(false);
                // 延迟1秒后打开注册界面
                new Handler().postDelayed(this::openRegisterScreen, 1000L);
            }
            // 如果有错误回调监听器，则调用它来处理错误
            if (callback != null) {
                // This runs for every error, including a 401. In that case the caller sees the
                // failure after the session has been cleared and the register screen has been
                // scheduled.
                callback.onError(error);
            }
        }

        /**
         * 打开注册界面
         */
        private void openRegisterScreen() {
            // 创建启动注册界面的Intent
            Intent intent = new Intent(context, RegisterActivity.class);
            // 在新任务中启动注册界面，并清除当前任务中的所有Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // 启动注册界面
            context.startActivity(intent);
        }

        /**
         * 处理成功响应
         *
         * @param response 返回的响应内容
         */
        @Override
        public void onResponse(Object response) {
            // The cast expects a String response. Any other type throws ClassCastException.
            onSuccess((String) response);
        }

        /**
         * 处理成功响应
         *
         * @param response 响应内容
         */
        public void onSuccess(String response) {
            // 如果回调不为空，则调用回调的onSuccess方法
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
