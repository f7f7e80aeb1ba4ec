/*
 * Wraps one private SharedPreferences file named "whisper" that holds the auth session, profile
 * fields, tokens, login and profile flags, and the badge count. Every write uses apply(), so the
 * in-memory values change at once and the disk write happens later. Reads fall back to fixed
 * defaults when a key is absent. An instance holds only the preferences handle, so instances made
 * in different components share the same values.
 */
package com.obdevex.whisper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.obdevex.whisper.model.AuthSession;
import com.obdevex.whisper.model.Profile;

public final class UserPrefs {
    private SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("whisper", Context.MODE_PRIVATE);
    }

    public void saveTempSession(AuthSession session) {
        // The "id" and "mobile" keys are shared with saveProfile, so whichever call runs last
        // decides their stored values.
        prefs.edit().putInt("id", session.getSessionId())
                .putString("temp_token", session.getTempToken())
                .putString("mobile", session.getMobileNumber())
                .apply();
    }

    public void saveProfile(@NonNull Profile profile) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("id", profile.getUserId());
        edit.putString("name", profile.getName());
        edit.putString("email", profile.getEmail());

        // The image is stored as an absolute URL, and a null location becomes an empty string.
        String image = AppUtils.toAbsoluteUrl(profile.getImageLocation());
        edit.putString("image", image);

        edit.putString("mobile", profile.getMobileNumber());
        edit.putString("gender", profile.getGender());
        edit.putString("birth_date", profile.getBirthDate());
        edit.apply();
    }

    public void saveToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public void clear() {
        // Removes every key, including the FCM token and the badge count, not only the login data.
        prefs.edit().clear().apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("is_logged_in", loggedIn).apply();
    }

    public void saveFcmToken(String token) {
        // Written on every token refresh, whether or not a user is logged in.
        prefs.edit().putString("fcm_token", token).apply();
    }

    public void saveBadge(int count) {
        prefs.edit().putInt("badge", count).apply();
    }

    public void setProfileInitialized(boolean initialized) {
        prefs.edit().putBoolean("is_profile_init", initialized).apply();
    }

    public String getMobile() {
        return prefs.getString("mobile", "");
    }

    public String getTempToken() {
        return prefs.getString("temp_token", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public String getName() {
        return prefs.getString("name", "");
    }

    public String getImage() {
        return prefs.getString("image", "");
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("is_logged_in", false);
    }

    public boolean isProfileInitialized() {
        // Defaults to true when never set, unlike is_logged_in, which defaults to false.
        return prefs.getBoolean("is_profile_init", true);
    }


    public int getBadge() {
        return prefs.getInt("badge", 0);
    }

    @NonNull
    public Profile getProfile() {
        // With nothing saved, this returns a profile whose id is -1 and whose string fields are
        // all empty.
        return new Profile(
                prefs.getInt("id", -1),
                prefs.getString("name", ""),
                prefs.getString("email", ""),
                prefs.getString("image", ""),
                prefs.getString("mobile", ""),
                prefs.getString("gender", ""),
                prefs.getString("birth_date", "")
        );
    }
}
