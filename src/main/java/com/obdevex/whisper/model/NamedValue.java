/*
 * Serializable pair of a name and a float value, set once in the constructor.
 */
package com.obdevex.whisper.model;

import java.io.Serializable;

/**
 * General-use model with name and value properties.
 */
public class NamedValue implements Serializable {

    private String name;
    private float value;

    public NamedValue(String name, float value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    /**
     * Returns only the name, so string conversion shows the name without the value.
     */
    @Override
    public String toString() {
        return getName();
    }

}
