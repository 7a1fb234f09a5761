/*
 * Holds one CategoryDatas table row (an id, a category id and a text payload) and moves it to and
 * from the local SQLite database through ReaderDBHelper. getCategoryDatasById builds a fresh
 * object from the row whose CategoryDataId matches, while saveToSqlite writes the current object's
 * fields as an insert-or-replace. Each method opens its own helper and database per call, so no
 * connection is shared between them.
 */
package com.torberel.bongda24h.ObjectSQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torberel.bongda24h.Utils.ReaderDBHelper;

public class CategoryDatas {
    private int CategoryDataId;
    private int CategoryId;
    private String Data = "";

    public int getCategoryDataId() {
        return CategoryDataId;
    }

    public void setCategoryDataId(int categoryDataId) {
        CategoryDataId = categoryDataId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    /**
     * Returns a new object rather than filling this one, so the instance it is called on stays
     * unchanged. If no row matches, both id fields keep Java's int default of 0. If several rows
     * match, each loop pass overwrites the fields and the last row wins. Any exception is printed
     * and turns the result into null.
     */
    public CategoryDatas getCategoryDatasById(Context context,int CategoryDataId){
        ReaderDBHelper readerDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            CategoryDatas categoryDatas = new CategoryDatas();
            readerDBHelper = new ReaderDBHelper(context);

            readerDBHelper.open();
            db = readerDBHelper.getMyDatabase();
            String query = "SELECT  CategoryDataId, CategoryId, Data FROM CategoryDatas WHERE CategoryDataId = " + CategoryDataId;
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    categoryDatas.setCategoryDataId(cursor.getInt(cursor.getColumnIndex("CategoryDataId")));
                    categoryDatas.setCategoryId(cursor.getInt(cursor.getColumnIndex("CategoryId")));
                    categoryDatas.setData(cursor.getString(cursor.getColumnIndex("Data")));
                } while (cursor.moveToNext());
            }
            return categoryDatas;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
                readerDBHelper.close();
            }
        }
        return null;
    }
    public void saveToSqlite(Context context) {
        try {
            if(context != null) {
                // Rows are written only when both ids are positive, so an object whose ids were
                // never set, or a null context, makes the call a silent no-op.
                if(CategoryDataId > 0 && CategoryId > 0) {
                    ReaderDBHelper readerDBHelper = new ReaderDBHelper(context);

                    readerDBHelper.open();
                    SQLiteDatabase db = readerDBHelper.getMyDatabase();
                    db.beginTransaction();

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CategoryDataId", this.CategoryDataId);
                    contentValues.put("CategoryId", this.CategoryId);
                    contentValues.put("Data", this.Data);

                    // CONFLICT_REPLACE removes any row that clashes on a unique or primary key
                    // before inserting this one, so saving the same key again overwrites it; -1
                    // signals an insert error.
                    long newRowId = db.insertWithOnConflict("CategoryDatas", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    if (newRowId != -1) {
                        android.util.Log.i("saveCategoryDatas", "New row added, " + newRowId);
                    } else {
                        android.util.Log.i("saveCategoryDatas", "Something wrong");
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
