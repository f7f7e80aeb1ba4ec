/*
 * Serializable id and name of a book category, filled by Gson from id and name or built through
 * the constructor, as BookDetail does for its fallback.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookCategory implements Serializable {

    @SerializedName(value = "id")private int categoryId;

    @SerializedName(value = "name")private String categoryName;

    public BookCategory(int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

}
