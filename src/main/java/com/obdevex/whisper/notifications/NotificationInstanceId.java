/*
 * Handles Firebase issuing a new instance-id token by first storing it in preferences and then,
 * only when a user is logged in, building a PUT request that carries it. The stored copy is
 * written whatever the login state, so a token refreshed before login is still kept in
 * preferences.
 */
package com.obdevex.whisper.notifications;

import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.util.UserPrefs;

import org.json.JSONObject;

public class NotificationInstanceId extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        String token = instance.getToken();

        saveToken(token);
        sendTokenToServer(token);
    }

    private void sendTokenToServer(String token) {
        UserPrefs userPrefs = new UserPrefs(this);
        if (userPrefs.isLoggedIn()) {
            try {
                // The JSON body is a single field, {"token": token}; the PUT is built through
                // RequestFactory.
                RequestFactory.newRequest(this, URLs.getUrl(106),
                        Request.Method.PUT, null, new JSONObject().
                                put("token", token));

            } catch (Exception e) {
                // Errors from building the JSON or the request are printed and dropped, so the
                // service does not crash.
                e.printStackTrace();
            }
        }
    }

    private void saveToken(@NonNull String token) {
        UserPrefs userPrefs = new UserPrefs(this);
        userPrefs.saveFcmToken(token);
    }
}
