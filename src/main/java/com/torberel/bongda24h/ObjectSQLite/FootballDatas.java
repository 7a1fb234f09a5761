/*
 * Holds one FootballDatas row (an id, a type id and a text payload) and copies it to or from the
 * local SQLite database through ReaderDBHelper. saveToSqlite upserts the object's current fields,
 * while getFootballDatasById reads back a new object selected by type id. Each call opens its own
 * helper and database.
 */
package com.torberel.bongda24h.ObjectSQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torberel.bongda24h.Utils.ReaderDBHelper;

public class FootballDatas {
    private int FootBallDataId;
    private int FootBallDataTypeId;
    private String Data;

    public int getFootBallDataId() {
        return FootBallDataId;
    }

    public void setFootBallDataId(int footBallDataId) {
        FootBallDataId = footBallDataId;
    }

    public int getFootBallDataTypeId() {
        return FootBallDataTypeId;
    }

    public void setFootBallDataTypeId(int footBallDataTypeId) {
        FootBallDataTypeId = footBallDataTypeId;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
    /**
     * Unlike CategoryDatas, the ids are not checked, so an object whose ids are still 0 is written
     * too. CONFLICT_REPLACE replaces any row clashing on a unique or primary key, and -1 from the
     * insert signals an error. Nothing is written when context is null.
     */
    public void saveToSqlite(Context context) {
        if(context != null) {
            try {
                ReaderDBHelper readerDBHelper = new ReaderDBHelper(context);

                readerDBHelper.open();
                SQLiteDatabase db = readerDBHelper.getMyDatabase();
                db.beginTransaction();

                ContentValues contentValues = new ContentValues();
                contentValues.put("FootBallDataId", this.FootBallDataId);
                contentValues.put("FootBallDataTypeId", this.FootBallDataTypeId);
                contentValues.put("Data", this.getData());

                long newRowId = db.insertWithOnConflict("FootballDatas", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                if (newRowId != -1) {
                    android.util.Log.i("saveFootballDatas", "New row added, " + newRowId);
                } else {
                    android.util.Log.i("saveFootballDatas", "Something wrong");
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Despite the method name, the WHERE clause filters on FootBallDataTypeId, not the row id.
     * Columns are read by position 0, 1 and 2, which must match the SELECT order. When several
     * rows share the type id, the last one wins. With no match, a new object with 0 ids and null
     * Data is returned; an exception returns null.
     */
    public FootballDatas getFootballDatasById(Context context,int FootBallDataTypeId){
        try {
            FootballDatas footballDatas = new FootballDatas();
            ReaderDBHelper readerDBHelper = new ReaderDBHelper(context);

            readerDBHelper.open();
            SQLiteDatabase db = readerDBHelper.getMyDatabase();
            String query = "SELECT  FootBallDataId, FootBallDataTypeId, Data FROM FootballDatas WHERE FootBallDataTypeId = " + FootBallDataTypeId;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                do {
                    footballDatas.setFootBallDataId(cursor.getInt(0));
                    footballDatas.setFootBallDataTypeId(cursor.getInt(1));
                    footballDatas.setData(cursor.getString(2));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            readerDBHelper.close();
            return footballDatas;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
