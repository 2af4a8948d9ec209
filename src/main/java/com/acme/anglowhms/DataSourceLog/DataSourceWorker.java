/*
 * Manages the "Worker" table: inserting, updating and deleting workers, and listing them joined to
 * their Category row or counted against the Complaint table. One process-wide instance comes from
 * getInstance, with passwords hashed through PasswordHash. A successful login stores the matching
 * Worker_ID in the SessionManager built with the instance. Each data method stores its own handle
 * in the shared sqLiteDatabase field, and every one except checkWorkerLogin closes it in finally.
 */
package com.acme.anglowhms.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.anglowhms.Helper.DatabaseHelper;
import com.acme.maintenance.Helper.PasswordHash;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.bean.Worker;

import java.util.ArrayList;

/**
 * Data access for the Worker table, created only through getInstance.
 */
public class DataSourceWorker {
    private DatabaseHelper databaseHelper;

    private SQLiteDatabase sqLiteDatabase;
    /**
     * Built once from the constructor's context; checkWorkerLogin writes the logged-in worker's ID
     * into it.
     */
    SessionManager sessionManager;

    private DataSourceWorker(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
        sessionManager = new SessionManager(context);
    }

    /**
     * Lazily created singleton; the synchronized factory prevents two instances from being built
     * concurrently.
     */
    public static DataSourceWorker dataSourceWorker = null;

    public static synchronized DataSourceWorker getInstance(Context context) {
        if (dataSourceWorker == null) {
            dataSourceWorker = new DataSourceWorker(context);
        }
        return dataSourceWorker;
    }

    /**
     * Reacquires a writable handle only when there is none or the last one was closed.
     */
    public void open() {
        if (sqLiteDatabase == null) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                sqLiteDatabase = databaseHelper.getWritableDatabase();
            }
        }
    }

    public void close() {
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Counts by loading every Worker row and reading the cursor size; an empty table returns 0
     * early, and the finally block still closes both cursor and database.
     */
    public int getCount() {
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("Select * from Worker", null);
            if (cursor.getCount() == 0)
                return 0;
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
        return count;
    }

    /**
     * category_id is stored as the string passed in; true only when SQLiteDatabase.insert returns
     * a row ID of 1 or more, since it returns -1 on failure.
     */
    public boolean insert(String Worker_name, String Category_id, String Username, String Password) {

        boolean inserted = false;

        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues cValues = new ContentValues();
            cValues.put("worker_name", Worker_name);
            cValues.put("category_id", Category_id);
            cValues.put("username", Username);
            cValues.put("password", PasswordHash.hash(Password));
            long result = sqLiteDatabase.insert("Worker", null, cValues);

            if (result >= 1) {
                inserted = true;
            } else {
                inserted = false;
            }
        } finally {
            sqLiteDatabase.close();
        }
        return inserted;
    }

    /**
     * A null where clause removes every row in the Worker table, not a single worker.
     */
    public void delete() {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            sqLiteDatabase.delete("Worker", null, null);
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Looks up workers by username ignoring case and checks each stored password with
     * PasswordHash.matches. Each match overwrites the session's worker ID, so with several
     * matching rows the last one read wins. An exception prints its trace and returns false.
     */
    public boolean checkWorkerLogin(String username, String password) {
        boolean flag = false;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select w.* from Worker w " +
                    "where UPPER(w.username)=UPPER(?)", new String[]{String.valueOf(username)});
            if (cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    if (PasswordHash.matches(password, cursor.getString(cursor.getColumnIndex("password")))) {
                        sessionManager.setLoginWorkerID(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * The left join keeps workers whose category_id has no Category row, leaving category_name
     * null for them; an empty table yields an empty list.
     */
    public ArrayList<Worker> getRecords() {
        Cursor cursor = null;
        ArrayList<Worker> listWorker = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            listWorker = new ArrayList<>();
            cursor = sqLiteDatabase.rawQuery("select w.*,c.*" +
                    " from Worker w left join Category c " +
                    "ON c.CategoryID=w.category_id", null);
            // looping through all rows and adding to list
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Worker worker = new Worker();
                worker.setWorker_id(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                worker.setWorker_name(cursor.getString(cursor.getColumnIndex("worker_name")));
                worker.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                worker.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                listWorker.add(worker);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
        return listWorker;
    }

    /**
     * Same join as getRecords, filtered by Worker_ID and also copying username and the stored
     * password; an unknown ID gives an empty list.
     */
    public ArrayList<Worker> getRecordsByID(String workerID) {
        Cursor cursor = null;
        ArrayList<Worker> listWorker = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            listWorker = new ArrayList<>();
            cursor = sqLiteDatabase.rawQuery("select w.*,c.*" +
                    " from Worker w left join Category c " +
                    "ON c.CategoryID=w.category_id " +
                    "where w.Worker_ID=?", new String[]{String.valueOf(workerID)});
            System.out.println("wname==="+"select w.*,c.*" +
                    " from Worker w left join Category c " +
                    "ON c.CategoryID=w.category_id " +
                    "where w.Worker_ID='" + workerID + "'");
            // looping through all rows and adding to list
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Worker worker = new Worker();
                worker.setWorker_id(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                worker.setWorker_name(cursor.getString(cursor.getColumnIndex("worker_name")));
                worker.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                worker.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                worker.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                worker.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                listWorker.add(worker);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
        return listWorker;
    }

    /**
     * Lists workers in the given category, then runs a second query per worker to count that
     * worker's Complaint rows.
     */
    public ArrayList<Worker> getRecordsByCatID(String catID) {
        Cursor cursor = null;
        ArrayList<Worker> listWorker = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            listWorker = new ArrayList<>();
            System.out.println("sql===" +
                    "select w.*,count(comp.ID)" +
                    " from Worker w left join Complaint comp " +
                    "ON w.category_id=comp.category  " +
                    "where w.category_id='" + catID + "'");
            cursor = sqLiteDatabase.rawQuery("select * from Worker  " +
                    "where category_id=?", new String[]{String.valueOf(catID)});
            // looping through all rows and adding to list
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Worker worker = new Worker();
                worker.setWorker_id(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                worker.setWorker_name(cursor.getString(cursor.getColumnIndex("worker_name")));
                worker.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));

                // COUNT always returns exactly one row, so a worker with three complaints gets "3"
                // and one with none gets "0".
                Cursor cursorTmp = sqLiteDatabase.rawQuery("select count(ID) as taskcount from Complaint   " +
                        "where worker_id='" + cursor.getString(cursor.getColumnIndex("Worker_ID")) + "'", null);

                for (cursorTmp.moveToFirst(); !cursorTmp.isAfterLast(); cursorTmp.moveToNext()) {

                    worker.setNoOftask(cursorTmp.getString(cursorTmp.getColumnIndex("taskcount")));

                }

                // Closed before moving to the next worker, so only the outer cursor stays open
                // across the loop.
                cursorTmp.close();
                listWorker.add(worker);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
        return listWorker;
    }

    /**
     * Returns true whenever execSQL does not throw, including when no row had that ID, because
     * execSQL reports no affected-row count.
     */
    public boolean deleteByWorker_ID(String worker) {

        boolean status = false;
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {

            String query = "DELETE FROM Worker WHERE Worker_ID = ?";
            sqLiteDatabase.execSQL(query, new Object[]{String.valueOf(worker)});

            status = true;

        } finally {
            sqLiteDatabase.close();
        }
        return status;
    }

    /**
     * Returns the number of rows SQLiteDatabase.update changed, so 0 means no worker has that
     * Worker_ID.
     */
    public int update(String Worker_name, String Category_id, String Worker_id,
                      String Username, String Password) {
        int status = 0;
        try {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues cValues = new ContentValues();
            cValues.put("worker_name", Worker_name);
            cValues.put("category_id", Category_id);
            cValues.put("username", Username);
            // the edit screen shows the stored hash; only a newly typed password is hashed
            cValues.put("password", PasswordHash.isHash(Password) ? Password : PasswordHash.hash(Password));
            status = sqLiteDatabase.update("Worker", cValues,
                    "Worker_ID = ?  ", new String[]{String.valueOf(Worker_id)});
        } finally {
            sqLiteDatabase.close();
        }
        return status;
    }
}
