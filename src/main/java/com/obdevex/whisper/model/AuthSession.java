package com.obdevex.whisper.model;

import com.google.a.a.c;

import java.io.Serializable;

/**
 * A temporary API token bound to a mobile number
 */
public class AuthSession implements Serializable{

    /**
     * The class has no setters or constructor, so these fields are only read here.
     */
    @c(a = "id")private int sessionId;

    @c(a = "api_temp_token")private String tempToken;

    @c(a = "mobile_number")private String mobileNumber;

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
