/*
 * User profile: a numeric id plus name, email, mobile number, image location, gender and birth
 * date, all kept as unparsed strings. Gson fills it from the listed keys, or the constructor
 * builds it directly.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Contains profile transferable data.
 */
public class Profile implements Serializable {

    @SerializedName(value = "id")
    private int userId;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "email")
    private String email;
    @SerializedName(value = "mobile_number")
    private String mobileNumber;
    @SerializedName(value = "image_location")
    private String imageLocation;
    @SerializedName(value = "gender")
    private String gender;
    @SerializedName(value = "birth_date")
    private String birthDate;

    /**
     * Parameter order differs from field order: imageLocation comes fourth and mobileNumber fifth,
     * so swapping these two arguments still compiles but stores each value in the other's field.
     */
    public Profile(int userId, String name, String email, String imageLocation, String mobileNumber, String gender, String birthDate) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.imageLocation = imageLocation;
        this.gender = gender;
        this.birthDate = birthDate;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }
}
