/*
 * Serializable subject with an id, a name and an int hidden flag, read from JSON.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subject implements Serializable{

    @SerializedName(value = "id")
    private int subjectId;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "hidden")
    private int hidden;

    public Subject() {

    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getName() {
        return name;
    }

    /**
     * Any nonzero hidden value means hidden; a missing key leaves 0 and gives false.
     */
    public boolean isHidden() {
        return hidden != 0;
    }

}
