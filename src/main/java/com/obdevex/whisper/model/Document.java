/*
 * Serializable base model that Book and DocumentListItem extend and that DocumentPart nests; Gson
 * fills each of its ten fields from the listed JSON keys, and only recordsNumber has a setter.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model for documents and books
 */
public class Document implements Serializable {

    @SerializedName(value = "id")private int documentId;
    @SerializedName(value = "name")private String name;
    @SerializedName(value = "description")private String description;
    @SerializedName(value = "records_number")private int recordsNumber;
    /**
     * rating stays a double here, unlike Book's price, which its getter cuts to int.
     */
    @SerializedName(value = "rating")private double rating;
    @SerializedName(value = "image_location")private String imageLocation;
    @SerializedName(value = "type")private String type;
    /**
     * The key document_id fills parentId, which is kept apart from documentId, filled from id.
     */
    @SerializedName(value = "document_id")private int parentId;
    @SerializedName(value = "subject_id")private int subjectId;
    @SerializedName(value = "book_id")private int bookId;

    /**
     * Lets code overwrite the records_number count after Gson has read it.
     */
    public void setRecordsNumber(int recordsNumber) {
        this.recordsNumber = recordsNumber;
    }

    public int getDocumentId() {
        return documentId;
    }
    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getRecordsNumber() {
        return recordsNumber;
    }

    public double getRating() {
        return rating;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public String getType() {
        return type;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getBookId() {
        return bookId;
    }
}
