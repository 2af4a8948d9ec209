/*
 * Reads and writes the Category table of the SQLite database provided by DatabaseHelper, and
 * builds per-category complaint counts from the Complaint table. One instance per process is
 * created lazily by the synchronized getInstance. open and close manage the shared sqLiteDatabase
 * field, while every other method puts its own handle from the helper into that same field and
 * closes it in a finally block before returning. Query results come back as new lists of Category
 * or Complaint beans built row by row from cursors.
 */
package com.acme.maintenance.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.maintenance.Helper.DatabaseHelper;
import com.acme.maintenance.bean.Category;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class DataSourceCategory {

    private DatabaseHelper databaseHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Created once by getInstance; the constructor runs only that one time, so context arguments
     * to later calls are not used by this class.
     */
    public static DataSourceCategory dataSourceCategory;

    private DataSourceCategory(Context context){
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances.
     */
    public static synchronized DataSourceCategory getInstance(Context context){
        if(dataSourceCategory==null)
            dataSourceCategory = new DataSourceCategory(context);
        return dataSourceCategory;
    }

    /**
     * Gets a new writable handle only when none exists yet or the previous one has been closed; an
     * open handle is reused as is.
     */
    public void open(){
        if (sqLiteDatabase == null) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();

        } else if (!sqLiteDatabase.isOpen()) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        }
    }

    /**
     * Does nothing when there is no handle or it is already closed, so repeated calls are
     * harmless.
     */
    public void close(){
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Counts the rows of a select-all cursor; an empty table gives 0.
     */
    public int getCount() {
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("Select * from Category",null);
            if(cursor.getCount()==0){
                return 0;
            }
            return cursor.getCount();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs on every path, including when rawQuery throws, in which case cursor is still
            // null and is skipped.
            sqLiteDatabase.close();
        }

    }

    /**
     * Returns true only for a row id of 1 or more; SQLiteDatabase.insert returns -1 on failure,
     * which yields false.
     */
    public boolean insert(String Category_name) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("category_name", Category_name);
            long id = sqLiteDatabase.insert("Category", null, cv);
            boolean flag = false;
            if (id >= 1) {
                flag = true;
            }
            return flag;
        } finally {
            sqLiteDatabase.close();
        }
    }
    public void delete() {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            // A null where clause removes every row of Category.
            sqLiteDatabase.delete("Category",null,null);

        } finally {
            sqLiteDatabase.close();
        }
    }

    public ArrayList<Category> getRecords() {
        Cursor cursor = null;
        String query = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            ArrayList<Category>categories= new ArrayList<>();
            query = "select * from Category";
            cursor = sqLiteDatabase.rawQuery(query, null);
            // On an empty cursor isAfterLast is already true, so the loop is skipped and an empty
            // list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Category category = new Category();
                category.setCategory_id(cursor.getString(cursor.getColumnIndex("CategoryID")));
                category.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                categories.add(category);
                cursor.moveToNext();
            }
            return categories;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
    }

    /**
     * Builds one Complaint per Category row, carrying the category name, id and the counts of
     * Pending, Assigned and WIP complaints in that category.
     */
    public ArrayList<Complaint> getRecordsByComplaintsWise() {
        Cursor cursor = null;
        String query = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            ArrayList<Complaint>complaints= new ArrayList<>();
            query = "select * from Category";
            cursor = sqLiteDatabase.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Complaint complaint = new Complaint();
                complaint.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setCategory_id(cursor.getString(cursor.getColumnIndex("CategoryID")));


                // The three subqueries count complaints of the current category by status, and the
                // outer part yields one row per CategoryID, each with the same three counts; with
                // categories 1 and 2 and three pending complaints in category 1, both rows carry
                // pending_count 3 while category 1 is processed.
                String query1= "SELECT distinct(CategoryID), " +
                        "(SELECT count (ID) FROM Complaint  where category ='"+cursor.getString(cursor.getColumnIndex("CategoryID"))+"' and status='Pending') as pending_count," +
                        "(SELECT count (ID) FROM Complaint  where category ='"+cursor.getString(cursor.getColumnIndex("CategoryID"))+"' and status='Assigned') as assigned_count," +
                        "(SELECT count (ID) FROM Complaint  where category ='"+cursor.getString(cursor.getColumnIndex("CategoryID"))+"' and status='WIP') as wip_count " +
                        "FROM Category GROUP BY CategoryID ORDER BY CategoryID";
                // Writes the built query text to standard output.
                System.out.println("query1===="+query1);
                Cursor cursor1 = sqLiteDatabase.rawQuery(query1, null);
                cursor1.moveToFirst();
                // Each row of cursor1 sets the same three fields, so the values from the last row
                // are the ones kept.
                while (!cursor1.isAfterLast()) {
                    complaint.setNo_PendingComplaints(cursor1.getString(cursor1.getColumnIndex("pending_count")));
                    complaint.setNo_AssignComplaints(cursor1.getString(cursor1.getColumnIndex("assigned_count")));
                    complaint.setNo_WIPComplaints(cursor1.getString(cursor1.getColumnIndex("wip_count")));
                    cursor1.moveToNext();
                }
                // The inner cursor is closed for every category before moving on; the outer cursor
                // is closed in the finally block.
                cursor1.close();
                complaints.add(complaint);
                cursor.moveToNext();
            }
            return complaints;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
    }


    /**
     * Uses a bound parameter; String.valueOf turns a null id into the text "null", and no match
     * gives an empty list.
     */
    public ArrayList<Category> getRecordsByID(String id) {
        Cursor cursor = null;
        String query = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            ArrayList<Category> categories = new ArrayList<>();
            query = "select * from Category where CategoryID=?";
            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(id)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Category category = new Category();
                category.setCategory_id(cursor.getString(cursor.getColumnIndex("CategoryID")));
                category.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));

                categories.add(category);
                cursor.moveToNext();
            }

            return categories;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }

    }
    public boolean deleteByID(String id){
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {

            // Returns true whenever execSQL does not throw, even if no row had that id.
            sqLiteDatabase.execSQL("DELETE FROM Category WHERE CategoryID = ?", new Object[]{String.valueOf(id)});

            return true;
        } finally {
            sqLiteDatabase.close();
        }
    }

}
