/*
 * One part of a document: its number, the owning Document and a list of part id and name pairs,
 * all read by Gson; PartDetail and PartSummary extend it without adding fields.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model for Document Parts
 */
public class DocumentPart implements Serializable {

    @SerializedName(value = "part")
    private int partNumber;
    @SerializedName(value = "document")
    private Document document;
    @SerializedName(value = "part_ids")
    private List<DocumentPartId> partIds;

    public int getPartNumber() {
        return partNumber;
    }

    public Document getDocument() {
        return document;
    }

    public List<DocumentPartId> getPartIds() {
        return partIds;
    }

    /**
     * Its fields carry no annotations, so Gson reads the keys partId and partName as they are
     * spelled.
     */
    public static class DocumentPartId implements Serializable {
        private int partId;
        private String partName;

        public int getPartId() {
            return partId;
        }

        public String getPartName() {
            return partName;
        }
    }

}
