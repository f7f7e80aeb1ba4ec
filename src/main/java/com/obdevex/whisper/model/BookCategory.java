package com.obdevex.whisper.model;

import com.google.a.a.c;

import java.io.Serializable;

/**
 * BookDetail builds a fallback instance with ID 1 and an empty name when it has no categories.
 */
public class BookCategory implements Serializable {

    @c(a = "id")private int categoryId;

    @c(a = "name")private String categoryName;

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
