/*
 * A user comment: its text, the creation time kept as the raw string, and the nested commenter
 * with a name and an image.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a user comment
 */
public class Comment implements Serializable {

    /**
     * Has no annotation, so Gson reads the key text as it is spelled.
     */
    private String text;
    @SerializedName(value = "created_at")
    private String createdAt;
    /**
     * The nested object under the key commentor becomes a Commenter.
     */
    @SerializedName(value = "commentor")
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

    public static class Commenter implements Serializable {
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "image")
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
