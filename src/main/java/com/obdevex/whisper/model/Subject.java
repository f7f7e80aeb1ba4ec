package com.obdevex.whisper.model;

import com.google.a.a.c;

import java.io.Serializable;

public class Subject implements Serializable{

    @c(a = "id")
    private int subjectId;

    @c(a = "name")
    private String name;

    @c(a = "hidden")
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
     * Any nonzero value counts as hidden.
     */
    public boolean isHidden() {
        return hidden != 0;
    }

}
