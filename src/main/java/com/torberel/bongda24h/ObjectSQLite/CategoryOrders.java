/*
 * Models one row of the CategoryOrders table, which stores each category's name, sort position,
 * visibility and locked flag, and syncs those rows with the local SQLite database. Reads go
 * through getCategoryOrdersLocal or getMenusViewLocal, both of which hand their cursor to
 * getArrCategoryOrders to build objects. Writes go through saveByListToLocal, which upserts a
 * whole list in one transaction. saveByListMenusViewToLocal merges a MenusView list into the
 * stored order and then calls it. clearByListToLocal deletes rows matched by both id and name.
 */
package com.torberel.bongda24h.ObjectSQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torberel.bongda24h.Objects.MenusView;
import com.torberel.bongda24h.Utils.ReaderDBHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryOrders {
    private int CategoryOrderId;
    private int CategoryId;
    private String CategoryName;
    private int SortOrder;
    private int Visibility;
    private int Locked;

    public int getCategoryOrderId() {
        return CategoryOrderId;
    }

    public void setCategoryOrderId(int categoryOrderId) {
        CategoryOrderId = categoryOrderId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public int getVisibility() {
        return Visibility;
    }

    public void setVisibility(int visibility) {
        Visibility = visibility;
    }

    public int getLocked() {
        return Locked;
    }

    public void setLocked(int locked) {
        Locked = locked;
    }

    /**
     * Builds the menu from stored rows. Only rows with Visibility above 0 are kept, in ascending
     * SortOrder, and each becomes a MenusView carrying the category id as a decimal string plus
     * the name. An empty table yields an empty list and any exception yields null, so callers must
     * handle both.
     */
    public List<MenusView> getMenusViewLocal(Context context){
        try {
            List<CategoryOrders> arrCategoryOrders = new ArrayList<>();
            ReaderDBHelper readerDBHelper = new ReaderDBHelper(context);

            readerDBHelper.open();
            SQLiteDatabase db = readerDBHelper.getMyDatabase();
            String query = "SELECT  CategoryOrderId, CategoryId, CategoryName, SortOrder, Visibility, Locked FROM CategoryOrders WHERE Visibility > 0 Order By SortOrder";
            Cursor cursor = db.rawQuery(query, null);
            if(cursor.getCount() != 0) {
                arrCategoryOrders = getArrCategoryOrders(cursor);
            }
            cursor.close();
            db.close();
            readerDBHelper.close();
            List<MenusView> arrMenusViews = new ArrayList<>();
            if(arrCategoryOrders != null && arrCategoryOrders.size() > 0) {
                for(int i = 0; i < arrCategoryOrders.size();i++){
                    CategoryOrders myCategoryOrders = arrCategoryOrders.get(i);
                    if(myCategoryOrders != null){
                        MenusView menusView = new MenusView();
                        menusView.setCategoryId(myCategoryOrders.getCategoryId()+"");
                        menusView.setCategoryName(myCategoryOrders.getCategoryName());
                        arrMenusViews.add(menusView);
                    }
                }
            }

            return arrMenusViews;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same read as getMenusViewLocal but without the visibility filter, so hidden rows are
     * included. Rows come back ordered by SortOrder; the result is an empty list when there are
     * none, or null on an exception.
     */
    public List<CategoryOrders> getCategoryOrdersLocal(Context context){
        try {
            List<CategoryOrders> arrCategoryOrders = new ArrayList<>();
            ReaderDBHelper readerDBHelper = new ReaderDBHelper(context);

            readerDBHelper.open();
            SQLiteDatabase db = readerDBHelper.getMyDatabase();
            String query = "SELECT  CategoryOrderId, CategoryId, CategoryName, SortOrder, Visibility, Locked FROM CategoryOrders Order By SortOrder";
            Cursor cursor = db.rawQuery(query, null);
            if(cursor.getCount() != 0) {
                arrCategoryOrders = getArrCategoryOrders(cursor);
            }
            cursor.close();
            db.close();
            readerDBHelper.close();
            return arrCategoryOrders;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads every row of the cursor starting from the first and looks columns up by name, so any
     * query passed in must select all six columns under these names. The cursor is left past the
     * last row and is not closed here; the caller owns it.
     */
    public ArrayList<CategoryOrders> getArrCategoryOrders(Cursor cursor){
        ArrayList<CategoryOrders> arrCategoryOrders = new ArrayList<>();
        if (cursor.moveToFirst()) {
            for(int i=0;i<cursor.getCount();i++){
                CategoryOrders categoryOrders = new CategoryOrders();
                categoryOrders.setCategoryOrderId(cursor.getInt(cursor.getColumnIndex("CategoryOrderId")));
                categoryOrders.setCategoryId(cursor.getInt(cursor.getColumnIndex("CategoryId")));
                categoryOrders.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
                categoryOrders.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
                categoryOrders.setVisibility(cursor.getInt(cursor.getColumnIndex("Visibility")));
                categoryOrders.setLocked(cursor.getInt(cursor.getColumnIndex("Locked")));
                arrCategoryOrders.add(categoryOrders);
                cursor.moveToNext();
            }
        }
        return arrCategoryOrders;
    }
    /**
     * Upserts every entry in one transaction. With CONFLICT_REPLACE, a row clashing on a unique or
     * primary key is removed before the new one is inserted. A null or empty list, or a null
     * context, writes nothing.
     */
    public void saveByListToLocal(Context context, List<CategoryOrders> arrCategoryOrders) {
        try {
            if(context != null) {
                if(arrCategoryOrders != null && arrCategoryOrders.size() > 0) {

                    ReaderDBHelper readerDBHelper = new ReaderDBHelper(context);

                    readerDBHelper.open();
                    SQLiteDatabase db = readerDBHelper.getMyDatabase();
                    db.beginTransaction();

                    for (CategoryOrders categoryOrders : arrCategoryOrders) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("CategoryOrderId", categoryOrders.CategoryOrderId);
                        contentValues.put("CategoryId", categoryOrders.CategoryId);
                        contentValues.put("CategoryName", categoryOrders.CategoryName);
                        contentValues.put("SortOrder", categoryOrders.SortOrder);
                        contentValues.put("Visibility", categoryOrders.Visibility);
                        contentValues.put("Locked", categoryOrders.Locked);

                        long newRowId = db.insertWithOnConflict("CategoryOrders", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                        if (newRowId != -1) {
                            android.util.Log.i("saveCategoryOrders", "New row added, " + newRowId);
                        } else {
                            android.util.Log.i("saveCategoryOrders", "Something wrong");
                        }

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
    /**
     * Deletes, in one transaction, each stored row whose CategoryId and CategoryName both match an
     * entry of the list. The id is written into the SQL text, while the name is passed as a bound
     * argument. String.valueOf turns a null name into the text "null".
     */
    public void clearByListToLocal(Context context, List<CategoryOrders> arrCategoryOrders) {
        try {
            if(context != null) {
                if(arrCategoryOrders != null && arrCategoryOrders.size() > 0) {

                    ReaderDBHelper readerDBHelper = new ReaderDBHelper(context);

                    readerDBHelper.open();
                    SQLiteDatabase db = readerDBHelper.getMyDatabase();
                    db.beginTransaction();

                    for (CategoryOrders categoryOrders : arrCategoryOrders) {
                        long newRowId = db.delete("CategoryOrders", "CategoryId = "+categoryOrders.CategoryId + " AND "
                        + "CategoryName = ?", new String[]{String.valueOf(categoryOrders.CategoryName)});
                        // delete() returns the number of rows removed, so the logged value is a
                        // count, not a row id.
                        if (newRowId != -1) {
                            android.util.Log.i("clearByListToLocal", "Delete row, " + newRowId);
                        } else {
                            android.util.Log.i("clearByListToLocal", "Something wrong");
                        }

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

    /**
     * Linear scan that reports whether any entry in the list has the given CategoryId; names are
     * not compared.
     */
    private boolean checkExitListWithCategoryId(List<CategoryOrders> arrCategoryOrders,int CategoryId){
        for(CategoryOrders categoryOrders : arrCategoryOrders){
            if(categoryOrders.getCategoryId() == CategoryId){
                return true;
            }
        }
        return false;
    }

    /**
     * Adds to the stored order only those menu entries whose CategoryId is not yet stored, as
     * visible rows whose CategoryOrderId equals their CategoryId. Stored entries keep their names
     * and flags. The merged list is then renumbered and upserted as a whole. Category ids must be
     * numeric strings: Integer.parseInt throws otherwise, and the catch below then drops the
     * entire save.
     */
    public void saveByListMenusViewToLocal(Context context,List<MenusView> arrMenusViews){
        try {
            if(context != null) {
                if(arrMenusViews != null && arrMenusViews.size() > 0) {
                    List<CategoryOrders> arrLocal = getCategoryOrdersLocal(context);
                    boolean checkLocal = arrLocal != null && arrLocal.size() > 0;

                    for(int i=0;i<arrMenusViews.size();i++){
                        MenusView myMenusView = arrMenusViews.get(i);
                        // When rows are stored, the check runs against arrLocal, which grows as
                        // entries are added, so a repeated id later in the menu is skipped. With
                        // nothing stored, every entry is added, duplicates included.
                        if((checkLocal && !checkExitListWithCategoryId(arrLocal,Integer.parseInt(myMenusView.getCategoryId()))) || !checkLocal) {
                            CategoryOrders myCategoryOrders = new CategoryOrders();
                            myCategoryOrders.setCategoryOrderId(Integer.parseInt(myMenusView.getCategoryId()));
                            myCategoryOrders.setCategoryId(Integer.parseInt(myMenusView.getCategoryId()));
                            myCategoryOrders.setCategoryName(myMenusView.getCategoryName());
                            // With nothing stored, this index plus one is the final order;
                            // otherwise the renumbering pass below overwrites it.
                            myCategoryOrders.setSortOrder(i+1);
                            myCategoryOrders.setVisibility(1);
                            // Categories "1" and "2" are stored with Locked set to 1; every other
                            // category gets 0.
                            if (myMenusView.getCategoryId().equals("1") || myMenusView.getCategoryId().equals("2")) {
                                myCategoryOrders.setLocked(1);
                            } else {
                                myCategoryOrders.setLocked(0);
                            }
                            // New categories are inserted at their menu position among the stored ones
                            if(checkLocal) {
                                // Uses the menu index when it lies within the current list,
                                // otherwise a slot near the end. With 3 stored rows, menu index 1
                                // goes to position 1, while menu index 5 goes to max(3-2, 0) = 1,
                                // ahead of the last two rows.
                                arrLocal.add(i > arrLocal.size() -1 ? Math.max(arrLocal.size()-2, 0) : i,myCategoryOrders);
                            }else {
                                arrLocal.add(myCategoryOrders);
                            }
                        }
                    }
                    // Rewrites SortOrder as 1..n in list order, so stored and newly inserted
                    // entries get consecutive positions that the save below persists.
                    if(checkLocal){
                        for(int i=0;i<arrLocal.size();i++){
                            CategoryOrders myCategoryOrders = arrLocal.get(i);
                            myCategoryOrders.setSortOrder(i+1);
                        }
                    }
                    saveByListToLocal(context,arrLocal);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
