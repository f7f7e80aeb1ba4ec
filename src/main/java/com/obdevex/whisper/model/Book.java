package com.obdevex.whisper.model;

import com.google.a.a.c;

public class Book extends Document {

    @c(a = "author_name")
    private String authorName;

    @c(a = "free")
    private int free;

    @c(a = "price")
    private double price;

    @c(a = "views")
    private int views;

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Any nonzero value counts as free, not only 1.
     */
    public boolean isFree() {
        return free != 0;
    }

    /**
     * The stored double is truncated toward zero, so 12.9 gives 12 and -1.5 gives -1.
     */
    public int getPrice() {
        return (int) price;
    }

    public int getViews() {
        return views;
    }
}
