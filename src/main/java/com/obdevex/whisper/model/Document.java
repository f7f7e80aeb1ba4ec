package com.obdevex.whisper.model;

import com.google.a.a.c;

import java.io.Serializable;

/**
 * Model for documents and books
 */
public class Document implements Serializable {

    /**
     * documentId comes from "id", while parentId comes from "document_id". The two are separate
     * values.
     */
    @c(a = "id")private int documentId;
    @c(a = "name")private String name;
    @c(a = "description")private String description;
    @c(a = "records_number")private int recordsNumber;
    @c(a = "rating")private double rating;
    @c(a = "image_location")private String imageLocation;
    @c(a = "type")private String type;
    @c(a = "document_id")private int parentId;
    @c(a = "subject_id")private int subjectId;
    @c(a = "book_id")private int bookId;

    /**
     * recordsNumber is the only field with a setter, so it alone can change after construction.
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
