/*
 * Reads and writes the Category table through one shared instance that wraps the app's database
 * helper. open and close manage a single database field, but every query and write method also
 * assigns that field itself and closes it in a finally block. Each call therefore uses its own
 * handle and leaves the field holding a closed database afterwards. Besides plain category rows,
 * getRecordsByComplaintsWise attaches each category's counts of Pending, Assigned and WIP
 * complaints from the Complaint table. Lists are built by walking a cursor from the first row to
 * past the last and reading columns by name.
 */
package com.acme.anglowhms.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.anglowhms.Helper.DatabaseHelper;
import com.acme.maintenance.bean.Category;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public  class DataSourceCategory {
    /**
     * Set lazily by getInstance; being public and static, it holds the one instance for the
     * process.
     */
    public static DataSourceCategory dataSourceCategory;
    /**
     * Shared by every method; the data methods each replace and close it, so only open() leaves it
     * open.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DatabaseHelper databaseHelper;

    /**
     * Get the instance ,class must create only instance of this class,
     * so use normal constructor and use singleton pattern to create instance only
     *
     * @param context context
     */
    private DataSourceCategory(Context context) {
        // Only the first caller's context reaches the helper, since later getInstance calls return
        // the existing object.
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Get instance of this class
     *
     * @param context context
     */
    public static synchronized DataSourceCategory getInstance(Context context) {
        // The method is synchronized, so two threads calling at once cannot build two instances.
        if (dataSourceCategory == null) {
            dataSourceCategory = new DataSourceCategory(context);
        }
        return dataSourceCategory;
    }

    /**
     * Open database connection
     */
    public void open() {
        // Gets a new writable handle only when there is none or the stored one was closed; on an
        // open handle it does nothing.
        if (sqLiteDatabase == null) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                sqLiteDatabase = databaseHelper.getWritableDatabase();
            }
        }
    }

    /**
     * Close database connection
     */
    public void close() {
        // Skips closing when nothing was opened or the handle is already closed, so repeated calls
        // do not fail.
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    public int getCount() {
        // Replaces the shared handle with a readable one, which the finally block closes.
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor=null;
        try {
            cursor =  sqLiteDatabase.rawQuery("Select * from Category", null);

            // Both branches return cursor.getCount(): an empty table gives 0 and one with 7 rows
            // gives 7. The finally still closes the cursor and database before the value reaches
            // the caller.
            if(cursor.getCount() == 0){
                return  0;
            }else {
                return  cursor.getCount();
            }
        } finally {

            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();

        }



    }

    /**
     * Add category
     *
     * @param category_name name
     */
    public boolean insert(String category_name) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        long l=0;
        try {
            ContentValues values = new ContentValues();
            values.put("category_name",category_name);
            // SQLiteDatabase.insert returns the new row ID or -1 on error, so a result of 5 gives
            // true below and -1 gives false; the database is closed before that check.
            l=sqLiteDatabase.insert("Category", null, values);
        } finally {
            sqLiteDatabase.close();
        }
        if (l >= 1)
            return true;
        else
            return false;

    }

    /**
     * delete all category
     *
     */
    public void delete() {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            // A null where clause removes every row of the table.
            sqLiteDatabase.delete("Category",
                    null,
                    null);
        } finally {
            sqLiteDatabase.close();
        }
    }

    public ArrayList<Category> getRecords() {
        ArrayList<Category> categoryArrayList;
        Cursor cursor = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            categoryArrayList = new ArrayList<>();
            cursor = sqLiteDatabase.rawQuery("select * from Category",null);
            // On an empty result moveToFirst leaves the cursor past the last row, so the loop body
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Category category=new Category();
                category.setCategory_id(cursor.getString(cursor.getColumnIndex("CategoryID")));
                category.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                categoryArrayList.add(category);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return categoryArrayList;
    }


    public ArrayList<Complaint> getRecordsByComplaintsWise() {
        ArrayList<Complaint> categoryArrayList;
        Cursor cursor = null;

        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            categoryArrayList = new ArrayList<>();
            cursor = sqLiteDatabase.rawQuery("select * from Category",null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                // The result for each category is carried in a Complaint object, with only its
                // category fields and three count fields filled.
                Complaint category=new Complaint();
                category.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                category.setCategory_id(cursor.getString(cursor.getColumnIndex("CategoryID")));

                // Pending, assigned and WIP complaint counts for this category
                String query = "SELECT distinct(CategoryID), " +
                        "(SELECT count (ID) FROM Complaint  where category ='" + cursor.getString(cursor.getColumnIndex("CategoryID")) + "' and status='Pending') as pending_count," +
                        "(SELECT count (ID) FROM Complaint  where category ='" + cursor.getString(cursor.getColumnIndex("CategoryID")) + "' and status='Assigned') as assigned_count," +
                        "(SELECT count (ID) FROM Complaint  where category ='" + cursor.getString(cursor.getColumnIndex("CategoryID")) + "' and status='WIP') as wip_count" +
                        " FROM Category GROUP BY CategoryID ORDER BY CategoryID";

                System.out.println("query1===="+query);
                // The inner query runs once per category row. Its three subqueries depend only on
                // the current CategoryID, so each row it returns, one per category in the table,
                // carries the same counts. For example, category "3" with 2 Pending, 1 Assigned
                // and 0 WIP complaints, in a table of 4 categories, gives 4 identical rows of 2,
                // 1, 0.
                Cursor myCursor = sqLiteDatabase.rawQuery(query, null);
                myCursor.moveToFirst();
                // Each inner row overwrites the counts, so the values kept are those of the last
                // row, equal to any other; they are read as strings such as "2".
                while (!myCursor.isAfterLast()) {


                    category.setNo_PendingComplaints(myCursor.getString(myCursor.getColumnIndex("pending_count")));
                    category.setNo_AssignComplaints(myCursor.getString(myCursor.getColumnIndex("assigned_count")));
                    category.setNo_WIPComplaints(myCursor.getString(myCursor.getColumnIndex("wip_count")));


                    myCursor.moveToNext();
                }
                myCursor.close();
                categoryArrayList.add(category);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }

        return categoryArrayList;
    }
    public ArrayList<Category> getRecordsByID(String id) {
        ArrayList<Category> categoryArrayList;
        Cursor cursor = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            categoryArrayList = new ArrayList<>();
            // The id is bound as a parameter; a null id becomes the text "null" through
            // String.valueOf.
            cursor = sqLiteDatabase.rawQuery("select * from Category where CategoryID=?",new String[]{String.valueOf(id)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Category category=new Category();
                category.setCategory_id(cursor.getString(cursor.getColumnIndex("CategoryID")));
                category.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                categoryArrayList.add(category);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return categoryArrayList;
    }

    public boolean deleteByID(String id) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            // Returns true whenever execSQL does not throw, including when no row had that
            // CategoryID.
            sqLiteDatabase.execSQL("DELETE FROM Category WHERE CategoryID = ?", new Object[]{String.valueOf(id)});
        } finally {
            sqLiteDatabase.close();
        }

        return true;
    }
}
