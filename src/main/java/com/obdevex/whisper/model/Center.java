package com.obdevex.whisper.model;

import com.google.a.a.c;

import java.io.Serializable;

/**
 * The center attached to an order
 */
public class Center implements Serializable {

    /**
     * Each annotation here lists two strings, such as name and center_name.
     */
    @c(a = "name", b = "center_name")
    private String centerName;
    /**
     * The annotation string is "Address" with a capital A, unlike the other lowercase strings.
     */
    @c(a = "Address", b = "center_address")
    private String address;
    @c(a = "phone1", b = "center_phone1")
    private String phone1;
    @c(a = "phone2", b = "center_phone2")
    private String phone2;
    @c(a = "map_image")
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
