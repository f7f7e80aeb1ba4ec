package com.obdevex.whisper.model;

import com.google.a.a.c;

import java.io.Serializable;

/**
 * Represents a user comment
 */
public class Comment implements Serializable {

    /**
     * text has no annotation, unlike the other fields.
     */
    private String text;
    @c(a = "created_at")
    private String createdAt;
    /**
     * The annotation string is spelled commentor.
     */
    @c(a = "commentor")
    private Commenter commenter;

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Commenter getCommenter() {
        return commenter;
    }

    public static class Commenter {
        @c(a = "name")
        private String name;
        @c(a = "image")
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
