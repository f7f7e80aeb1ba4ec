package com.obdevex.whisper.model;

/**
 * One row of the `records` table of RecordDbHelper: a downloaded record that can be played
 * offline.
 */
public class OfflineRecord {

    private int id;
    private String recordId;
    private String skey;
    private String parentName;
    private String name;
    /**
     * "book" or "subject".
     */
    private String type;

    public OfflineRecord(int id, String recordId, String skey, String parentName, String name, String type) {
        this.id = id;
        this.recordId = recordId;
        this.skey = skey;
        this.parentName = parentName;
        this.name = name;
        this.type = type;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
