/*
 * Stores and reads entries of the ComplaintLog table, each tied to a complaint id and carrying
 * status, time and other details. One instance per process is created lazily by the synchronized
 * getInstance, which also builds a SessionManager. open and close manage the shared sqLiteDatabase
 * field, while each other method stores its own handle from DatabaseHelper in that field and
 * closes it in a finally block. Both read methods return entries newest first by ComplaintLogID
 * and fill only four fields of each ComplaintLog.
 */
package com.acme.maintenance.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.maintenance.Helper.DatabaseHelper;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.bean.ComplaintLog;

import java.util.ArrayList;

public class DataSourceComplaintLog {

    private DatabaseHelper databaseHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Set once by getInstance; later calls return it and ignore their context argument.
     */
    public static DataSourceComplaintLog dataSourceComplaintLog;
    SessionManager sessionManager;

    private DataSourceComplaintLog(Context context){
        databaseHelper = DatabaseHelper.getInstance(context);
        sessionManager= new SessionManager(context);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized DataSourceComplaintLog getInstance(Context context){
        if(dataSourceComplaintLog==null)
            dataSourceComplaintLog = new DataSourceComplaintLog(context);
        return dataSourceComplaintLog;
    }

    /**
     * Fetches a writable handle only when none exists or the last one is closed; an open handle is
     * kept.
     */
    public void open(){
        if (sqLiteDatabase == null) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();

        } else if (!sqLiteDatabase.isOpen()) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        }
    }

    /**
     * Safe to call when nothing is open, since it checks both null and isOpen first.
     */
    public void close(){
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Counts rows through a select-all cursor; an empty table returns 0.
     */
    public int getCount() {
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("Select * from ComplaintLog",null);
            if(cursor.getCount()==0){
                return 0;
            }
            return cursor.getCount();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }

    }

    /**
     * Writes each argument to its matching log_ column as one new row; the method returns nothing,
     * so the caller does not get the new row id.
     */
    public void insert(String ComplaintID,
                       String Category,
                       String Description,
                       String Photo,
                       String Date,
                       String Status,
                       String WorkerId,
                       String Time,
                       String UserReview ) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("log_complaintID", ComplaintID);
            cv.put("log_category", Category);
            cv.put("log_description", Description);
            cv.put("log_photo", Photo);
            cv.put("log_date", Date);
            cv.put("log_status", Status);
            cv.put("log_worker_id", WorkerId);
            cv.put("log_time", Time);
            cv.put("log_user_review", UserReview);
            // The value returned by insert, a row id or -1 on failure, is not checked.
            sqLiteDatabase.insert("ComplaintLog", null, cv);
        } finally {
            sqLiteDatabase.close();
        }

    }
    public void delete() {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            // Passing null as the where clause deletes every log row.
            sqLiteDatabase.delete("ComplaintLog",null,null);
        } finally {
            sqLiteDatabase.close();
        }
    }

    public ArrayList<ComplaintLog> getRecords() {
        Cursor cursor = null;
        String query = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            ArrayList<ComplaintLog>complaintLogs= new ArrayList<>();
            // Descending ComplaintLogID puts the highest id first; on an empty table the loop
            // below never runs and an empty list is returned.
            query = "select * from ComplaintLog order by ComplaintLogID desc";
            cursor = sqLiteDatabase.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ComplaintLog complaintLog = new ComplaintLog();
                // Only id, complaint id, status and time are read back, even though insert also
                // stores category, description, photo, date, worker id and review.
                complaintLog.setComplaintLogID(cursor.getString(cursor.getColumnIndex("ComplaintLogID")));
                complaintLog.setLog_complaintID(cursor.getString(cursor.getColumnIndex("log_complaintID")));
                complaintLog.setLog_status(cursor.getString(cursor.getColumnIndex("log_status")));
                complaintLog.setLog_time(cursor.getString(cursor.getColumnIndex("log_time")));
                complaintLogs.add(complaintLog);
                cursor.moveToNext();
            }
            return complaintLogs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
    }

    public ArrayList<ComplaintLog> getRecordsBylog_complaintID(String log_complaintID) {
        Cursor cursor = null;
        String query = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            ArrayList<ComplaintLog>complaintLogs= new ArrayList<>();
            // Same mapping and ordering as getRecords, restricted by a bound parameter; a null
            // argument becomes the text "null" through String.valueOf.
            query = "select * from ComplaintLog  where log_complaintID=? order by ComplaintLogID desc";
            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(log_complaintID)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ComplaintLog complaintLog = new ComplaintLog();
                complaintLog.setComplaintLogID(cursor.getString(cursor.getColumnIndex("ComplaintLogID")));
                complaintLog.setLog_complaintID(cursor.getString(cursor.getColumnIndex("log_complaintID")));
                complaintLog.setLog_status(cursor.getString(cursor.getColumnIndex("log_status")));
                complaintLog.setLog_time(cursor.getString(cursor.getColumnIndex("log_time")));
                complaintLogs.add(complaintLog);
                cursor.moveToNext();
            }
            return complaintLogs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
    }

    /**
     * Removes every log row for the given complaint id and returns true whenever execSQL does not
     * throw, including when no rows matched.
     */
    public boolean deleteBylog_complaintID(String log_complaintID){
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {

            sqLiteDatabase.execSQL("DELETE FROM ComplaintLog WHERE log_complaintID = ?", new Object[]{String.valueOf(log_complaintID)});

            return true;
        } finally {
            sqLiteDatabase.close();
        }
    }
}
