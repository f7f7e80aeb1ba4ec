package com.obdevex.whisper.model;

import com.google.a.a.c;

import java.io.Serializable;

/**
 * Model for an Audio recording.
 */
public class Record implements Serializable{

    @c(a = "id")
    private int recordId;
    /**
     * length is a long, and its parity decides the URL order in RecordDownloader.buildSignedUrl.
     */
    @c(a = "length")
    private long length;
    @c(a = "recorder_id")
    private int recorderId;
    @c(a = "file_name")
    private String fileName;
    @c(a = "status")
    private int status;
    @c(a = "free")
    private int free;
    @c(a = "views")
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
     * Any nonzero value counts as free.
     */
    public boolean isFree() {
        return free != 0;
    }

    public int getViews() {
        return views;
    }

    /**
     * Prints the label RecordModel and omits status, free and views.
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
