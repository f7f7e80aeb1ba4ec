package com.obdevex.whisper.api;

import com.android.volley.VolleyError;

/**
 * Callback interface for API requests.
 */
public interface ApiCallback {
    /**
     * Called when the API request succeeds.
     *
     * @param result The returned result.
     */
    void onSuccess(String result);

    /**
     * Called when the API request fails.
     *
     * @param error The returned error.
     */
    void onError(VolleyError error);
}
