/*
 * Extends Document with an author name, a free flag, a price and a view count read from JSON.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

public class Book extends Document {

    @SerializedName(value = "author_name")
    private String authorName;

    @SerializedName(value = "free")
    private int free;

    @SerializedName(value = "price")
    private double price;

    @SerializedName(value = "views")
    private int views;

    public String getAuthorName() {
        return authorName;
    }

    public boolean isFree() {
        return free != 0;
    }

    /**
     * Casts the double price to int, dropping any fraction, so 49.99 gives 49; isFree treats any
     * nonzero free value as true.
     */
    public int getPrice() {
        return (int) price;
    }

    public int getViews() {
        return views;
    }
}
