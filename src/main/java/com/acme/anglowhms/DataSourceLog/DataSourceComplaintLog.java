/*
 * Stores and reads complaint history entries in the ComplaintLog table through one lazily created
 * shared instance built on the app's database helper. insert writes one entry with nine text
 * columns. The read methods return entries with the highest ComplaintLogID first, for all
 * complaints or for one complaint ID, and fill four fields of each entry. As in the category data
 * source, each data method gets and closes its own handle in the shared database field, so none of
 * them depends on open having been called.
 */
package com.acme.anglowhms.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.anglowhms.Helper.DatabaseHelper;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.bean.ComplaintLog;

import java.util.ArrayList;

public class DataSourceComplaintLog {
    /**
     * Set lazily by getInstance and kept as the one shared instance for the process.
     */
    public static DataSourceComplaintLog dataSourceComplaintLog;
    /**
     * Reassigned by every data method and closed in its finally block; open() is the only method
     * that leaves it open.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DatabaseHelper databaseHelper;

    SessionManager sessionManager;
    /**
     * Get the instance ,class must create only instance of this class,
     * so use normal constructor and use singleton pattern to create instance only
     *
     * @param context context
     */
    private DataSourceComplaintLog(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
        sessionManager=new SessionManager(context);
    }

    /**
     * Get instance of this class
     *
     * @param context context
     */
    public static synchronized DataSourceComplaintLog getInstance(Context context) {
        // Synchronized lazy creation: the first call builds the instance with its context, and
        // every later call gets that same object back.
        if (dataSourceComplaintLog == null) {
            dataSourceComplaintLog = new DataSourceComplaintLog(context);
        }
        return dataSourceComplaintLog;
    }


    /**
     * Open database connection
     */
    public void open() {
        // Reopens only when the field is null or closed, so back-to-back calls keep one handle.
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
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    public int getCount() {
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor=null;
        try {
            cursor =  sqLiteDatabase.rawQuery("Select * from ComplaintLog", null);

            // Both branches return cursor.getCount(), the number of log rows: 0 for an empty
            // table, 12 for twelve entries.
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
     * Add complaint log entry
     *
     */
    public void insert(String log_complaintID, String log_category,String log_description, String log_photo,
                       String log_date,String log_status,String log_worker_id,String log_time,String log_user_review) {
        // Each argument, null included, goes into the column of the same name. The row ID or -1
        // from insert is not returned, so callers cannot tell whether a row was written.
        sqLiteDatabase = databaseHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("log_complaintID", log_complaintID);
            values.put("log_category", log_category);
            values.put("log_description", log_description);
            values.put("log_photo", log_photo);
            values.put("log_date", log_date);
            values.put("log_status", log_status);
            values.put("log_worker_id", log_worker_id);
            values.put("log_time", log_time);
            values.put("log_user_review", log_user_review);

            sqLiteDatabase.insert("ComplaintLog", null, values);
        } finally {

            sqLiteDatabase.close();
        }
    }

    /**
     * delete all complaint log entries
     *
     */
    public void delete() {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            // A null where clause deletes every log entry for every complaint.
            sqLiteDatabase.delete("ComplaintLog",
                    null,
                    null);
        } finally {
            sqLiteDatabase.close();
        }
    }



    public ArrayList<ComplaintLog> getRecords() {
        ArrayList<ComplaintLog> complaintLogArrayList;
        Cursor cursor = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaintLogArrayList = new ArrayList<>();

            // Descending ComplaintLogID puts the highest ID first, so rows with IDs 1, 2 and 3
            // come back as 3, 2, 1.
            cursor = sqLiteDatabase.rawQuery("select * from ComplaintLog order by ComplaintLogID desc",null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                ComplaintLog complaintLog=new ComplaintLog();
                // Only the ID, complaint ID, status and time are read; category, description,
                // photo, date, worker ID and user review stay unset on the returned entries.
                complaintLog.setComplaintLogID(cursor.getString(cursor.getColumnIndex("ComplaintLogID")));
                complaintLog.setLog_complaintID(cursor.getString(cursor.getColumnIndex("log_complaintID")));
                complaintLog.setLog_status(cursor.getString(cursor.getColumnIndex("log_status")));
                complaintLog.setLog_time(cursor.getString(cursor.getColumnIndex("log_time")));


                complaintLogArrayList.add(complaintLog);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return complaintLogArrayList;
    }





    public ArrayList<ComplaintLog> getRecordsBylog_complaintID(String log_complaintID) {
        ArrayList<ComplaintLog> complaintLogArrayList;
        Cursor cursor = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaintLogArrayList = new ArrayList<>();
            // Uses the same mapping and order as getRecords but limited to one complaint. An
            // unmatched ID gives an empty list, and a null ID is bound as the text "null".
            cursor = sqLiteDatabase.rawQuery("select * from ComplaintLog  where log_complaintID=? order by ComplaintLogID desc",new String[]{String.valueOf(log_complaintID)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ComplaintLog complaintLog=new ComplaintLog();
                complaintLog.setComplaintLogID(cursor.getString(cursor.getColumnIndex("ComplaintLogID")));
                complaintLog.setLog_complaintID(cursor.getString(cursor.getColumnIndex("log_complaintID")));
                complaintLog.setLog_status(cursor.getString(cursor.getColumnIndex("log_status")));
                complaintLog.setLog_time(cursor.getString(cursor.getColumnIndex("log_time")));
                complaintLogArrayList.add(complaintLog);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return complaintLogArrayList;
    }

    public boolean deleteBylog_complaintID(String log_complaintID) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            // Deletes every entry of that complaint and returns true whenever execSQL does not
            // throw, even if none matched.
            sqLiteDatabase.execSQL("DELETE FROM ComplaintLog WHERE log_complaintID = ?", new Object[]{String.valueOf(log_complaintID)});
        } finally {
            sqLiteDatabase.close();
        }

        return true;
    }

}
