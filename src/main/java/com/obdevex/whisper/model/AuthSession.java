/*
 * Holds a temporary API token tied to a session id and a mobile number, read from the JSON keys
 * id, api_temp_token and mobile_number; it has no setters, so its values arrive only through
 * deserialization.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A temporary API token bound to a mobile number
 */
public class AuthSession implements Serializable{

    @SerializedName(value = "id")private int sessionId;

    @SerializedName(value = "api_temp_token")private String tempToken;

    @SerializedName(value = "mobile_number")private String mobileNumber;

    public int getSessionId() {
        return sessionId;
    }

    public String getTempToken() {
        return tempToken;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
