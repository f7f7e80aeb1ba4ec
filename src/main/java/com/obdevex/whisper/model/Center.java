/*
 * Name, address, two phone numbers and a map image of the center attached to an order, read from
 * JSON.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The center attached to an order
 */
public class Center implements Serializable {

    /**
     * Each of the first four fields accepts two keys, for example name or center_name; if both
     * appear, Gson keeps the last one it reads. map_image has no alternate key.
     */
    @SerializedName(value = "name", alternate = "center_name")
    private String centerName;
    @SerializedName(value = "Address", alternate = "center_address")
    private String address;
    @SerializedName(value = "phone1", alternate = "center_phone1")
    private String phone1;
    @SerializedName(value = "phone2", alternate = "center_phone2")
    private String phone2;
    @SerializedName(value = "map_image")
    private String mapImage;

    public String getCenterName() {
        return centerName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getMapImage() {
        return mapImage;
    }
}
