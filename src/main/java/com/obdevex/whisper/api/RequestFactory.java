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
     * Passes the response data to the callback.
     *
     * @param callback Callback that receives the successful response.
     * @param response Response holding the data sent by the server.
     */
    private static void deliverResponse(ApiCallback callback, NetworkResponse response) {
        // Return right away if the response or the callback is null
        if (response == null || callback == null) {
            // A null response is dropped, so onSuccess is not called for it.
            return;
        }

        // Convert the response data to a string and pass it to onSuccess
        callback.onSuccess(new String(response.data));
    }

    /**
     * Builds a request with file parts.
     *
     * @param context  The context.
     * @param url      The request URL.
     * @param method   The request method (e.g. GET, POST).
     * @param callback The request callback.
     * @param params   The request parameters.
     * @param file     The file parts to upload.
     * @return The built request.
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
     * Builds a request from JSON parameters.
     *
     * @param context     The context.
     * @param url         The request URL.
     * @param method      The request method (e.g. GET or POST).
     * @param callback    The request callback.
     * @param jsonParams  The JSON parameter object.
     * @return            The built request.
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
     * Handles both the responses and the errors of API requests.
     */
    private static class ResponseHandler implements Response.Listener, Response.ErrorListener {
        /**
         * The stored context.
         */
        Context context;
        /**
         * The stored API callback.
         */
        ApiCallback callback;

        /**
         * Constructor. Stores the context and the API callback.
         *
         * @param context  The context.
         * @param callback The API callback.
         */
        ResponseHandler(Context context, ApiCallback callback) {
            this.context = context; // Store the context
            this.callback = callback; // Store the API callback
        }

        /**
         * Handles an error response.
         *
         * @param error The error.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            // Check whether the error is a 401 (unauthorized)
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                // Show an error toast
                Toast.makeText(context, context.getString(R.string.error_session_end), Toast.LENGTH_LONG).show();
                // Get the user preferences
                UserPrefs prefs = new UserPrefs(context);
                // Clear the user data
                prefs.clear();
                // Mark the user as logged out
                prefs.setLoggedIn(false);
                // Open the register screen after 1 second
                new Handler().postDelayed(this::openRegisterScreen, 1000L);
            }
            // If there is a callback, pass the error to it
            if (callback != null) {
                // This runs for every error, including a 401. In that case the caller sees the
                // failure after the session has been cleared and the register screen has been
                // scheduled.
                callback.onError(error);
            }
        }

        /**
         * Opens the register screen.
         */
        private void openRegisterScreen() {
            // Create the Intent that starts the register screen
            Intent intent = new Intent(context, RegisterActivity.class);
            // Start it in a new task and clear all activities of the current task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Start the register screen
            context.startActivity(intent);
        }

        /**
         * Handles a successful response.
         *
         * @param response The returned response.
         */
        @Override
        public void onResponse(Object response) {
            // The cast expects a String response. Any other type throws ClassCastException.
            onSuccess((String) response);
        }

        /**
         * Handles a successful response.
         *
         * @param response The response content.
         */
        public void onSuccess(String response) {
            // If the callback is not null, call its onSuccess method
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
