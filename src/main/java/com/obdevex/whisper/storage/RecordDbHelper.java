/*
 * Keeps a SQLite table, "records" in "records.db" (version 1), with one row per saved record: its
 * record id, secret key payload, parent name, name and type. Callers insert rows when saving a
 * record, list all rows as OfflineRecord objects, look up the key or test presence by record id,
 * and delete by record id. onUpgrade does nothing, so any version bump keeps the old table as it
 * is.
 */
package com.obdevex.whisper.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdevex.whisper.model.OfflineRecord;

import java.util.ArrayList;
import java.util.List;

public class RecordDbHelper extends SQLiteOpenHelper {

    private Context context;

    public RecordDbHelper(Context ctx){
        this(ctx, "records.db", null, 1);
        this.context = ctx;
    }

    public RecordDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // record_id has no unique constraint, so the same record can be inserted more than once;
        // only the AUTOINCREMENT id is unique.
        db.execSQL("CREATE TABLE `records` (\n" +
                "\t`id`\tINTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "\t`record_id`\tTEXT,\n" +
                "\t`skey`\tTEXT,\n" +
                "\t`parent_name`\tTEXT,\n" +
                "\t`name`\tTEXT,\n" +
                "\t`type`\tTEXT\n" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns every row in table order, or an empty list when the table is empty.
     */
    public List<OfflineRecord> getRecords(){
        String selectQuery = " SELECT  *  FROM records";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<OfflineRecord> records = new ArrayList<>();
        while (cursor.moveToNext()){
            records.add(new OfflineRecord(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("record_id")),
                    cursor.getString(cursor.getColumnIndex("skey")),
                    cursor.getString(cursor.getColumnIndex("parent_name")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("type"))));
        }
        cursor.close();
        return records;
    }

    /**
     * Each call adds a new row, even when a row with the same record_id already exists.
     */
    public void insertRecord(String record_id, String skey, String parent_name, String name, String type){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("record_id", record_id);
        cv.put("skey", skey);
        cv.put("parent_name", parent_name);
        cv.put("name", name);
        cv.put("type", type);
        db.insert("records", null, cv);
    }

    /**
     * Removes every row with this record_id and returns true if at least one was deleted.
     */
    public boolean deleteRecord(String record_id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("record_id", record_id);
        return db.delete("records", "record_id=?", new String[]{record_id}) > 0;
    }

    /**
     * Returns the skey of the first row the cursor yields. If no row matches, moveToNext returns
     * false and getString throws CursorIndexOutOfBoundsException.
     */
    public String getSkey(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(" SELECT  *  FROM records WHERE record_id = ?", new String[]{String.valueOf(id)});
        cursor.moveToNext();
        String key = cursor.getString(cursor.getColumnIndex("skey"));
        cursor.close();
        return key;
    }

    /**
     * Counts all rows with the id, so duplicates still give true.
     */
    public boolean hasRecord(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(" SELECT  *  FROM records WHERE record_id = ?", new String[]{String.valueOf(id)});
        boolean result = cursor.getCount() > 0;
        cursor.close();
        return result;
    }

}
