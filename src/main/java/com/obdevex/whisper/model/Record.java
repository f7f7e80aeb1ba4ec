/*
 * One audio recording read from JSON: id, length as a long, recorder id, file name, status, free
 * flag and view count.
 */
package com.obdevex.whisper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model for an Audio recording.
 */
public class Record implements Serializable{

    @SerializedName(value = "id")
    private int recordId;
    /**
     * RecordDownloader reads the parity of this value to order the parts of its signed URL.
     */
    @SerializedName(value = "length")
    private long length;
    @SerializedName(value = "recorder_id")
    private int recorderId;
    @SerializedName(value = "file_name")
    private String fileName;
    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "free")
    private int free;
    @SerializedName(value = "views")
    private int views;

    public int getRecordId() {
        return recordId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLength() {
        return length;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any nonzero free value counts as free.
     */
    public boolean isFree() {
        return free != 0;
    }

    public int getViews() {
        return views;
    }

    /**
     * Shows only the id, file name, length and recorder id under the label RecordModel; status,
     * free and views are left out, and recorderId is read nowhere else here.
     */
    @Override
    public String toString() {
        return "RecordModel{" +
                "id=" + recordId +
                ", name='" + fileName + '\'' +
                ", length=" + length +
                ", recorderId=" + recorderId +
                '}';
    }
}
