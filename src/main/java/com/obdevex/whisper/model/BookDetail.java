/*
 * A Book together with its category list from the bookCategory key.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookDetail extends Book {

    @SerializedName(value = "bookCategory")
    private List<BookCategory> categories;

    /**
     * Returns the first category, or a new one with id 1 and an empty name when the list is null
     * or empty.
     */
    public BookCategory getPrimaryCategory() {
        if (categories != null && categories.size() > 0) {
            return categories.get(0);
        } else {
            return new BookCategory(1, "");
        }
    }

}
