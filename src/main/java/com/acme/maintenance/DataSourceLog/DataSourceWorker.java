/*
 * Manages the Worker table: counting, inserting, updating and deleting workers, listing them with
 * their Category, and checking a worker's login. Passwords are stored as PasswordHash.hash output.
 * update keeps a value that PasswordHash.isHash accepts and hashes any other value. A successful
 * login writes the matched Worker_ID into the SessionManager built in the constructor. Each method
 * pulls a database from the shared helper into the sqLiteDatabase field, and every method except
 * checkWorkerLogin closes it in a finally block.
 */
package com.acme.maintenance.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.maintenance.Helper.DatabaseHelper;
import com.acme.maintenance.Helper.PasswordHash;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.bean.Worker;

import java.util.ArrayList;

/**
 * A singleton like the user data source, but it also holds a SessionManager so the login check can
 * record who signed in.
 */
public class DataSourceWorker {

    public static DataSourceWorker dataSourceWorker;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Package-private and set once in the constructor. Its first use in the shown code is
     * checkWorkerLogin.
     */
    SessionManager sessionManager;

    private DataSourceWorker(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
        sessionManager =new SessionManager(context) ;
    }

    /**
     * Synchronized to keep a single instance across threads. Only the first Context passed here is
     * used to build the helper and session manager.
     */
    public static synchronized DataSourceWorker getInstance(Context context) {
        if (dataSourceWorker == null) {
            dataSourceWorker = new DataSourceWorker(context);
        }
        return dataSourceWorker;
    }

    /**
     * Reopens a writable database only if none is held or the held one is closed.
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
     * Counts workers by fetching all Worker rows and returning the cursor's row count, which is 0
     * for an empty table.
     */
    public int getCount()
    {
        Cursor cursor = null;
        sqLiteDatabase = databaseHelper.getReadableDatabase();

        try {
            cursor =  sqLiteDatabase.rawQuery("Select * from Worker",null);
            if(cursor.getCount()==0)
            {
                return 0;
            }
            else
            {
                return cursor.getCount();
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close(); // Closing database connection
        }

    }

    /**
     * Stores category_id as the given string and the password as its hash. Returns false when
     * insert reports -1.
     */
    public boolean insert(String worker_name,String category_id, String username,String password) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("worker_name", worker_name);
            contentValues.put("category_id", category_id);
            contentValues.put("username", username);
            contentValues.put("password", PasswordHash.hash(password));
            long result = sqLiteDatabase.insert("Worker", null, contentValues);
            if (result >= 1) {
                return true;
            } else
                return false;
        }
        finally {
            sqLiteDatabase.close();
        }

    }

    /**
     * Passing a null where clause to delete removes every row in Worker, not just one.
     */
    public void delete() {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            sqLiteDatabase.delete("Worker", null, null);
        }
        finally {
            sqLiteDatabase.close();
        }

    }

    /**
     * Username matching ignores case on both sides. For each row whose stored hash accepts the
     * password, that row's Worker_ID is saved to the session, so with duplicate usernames the last
     * matching row's ID is the one kept. Exceptions are printed and give false.
     */
    public boolean checkWorkerLogin(String username,String Password)
    {
        boolean bloolean=false;

        try
        {
            sqLiteDatabase=databaseHelper.getReadableDatabase();
            String query="select w.* from Worker w where UPPER(w.username)=UPPER(?)";


            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{username});
            int rowCount = cursor.getCount();

            if (rowCount > 0) {

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                    if (PasswordHash.matches(Password, cursor.getString(cursor.getColumnIndex("password")))) {
                        sessionManager.setLoginWorkerID(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                        bloolean=true;
                    }

                }

            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return bloolean;

    }

    /**
     * The left join keeps workers whose category_id has no Category row; their category_name is
     * read as null. Returns an empty list when the table is empty.
     */
    public ArrayList<Worker> getRecords(){
        Cursor cursor=null;

        ArrayList<Worker> workers;

        try
        {
            sqLiteDatabase =databaseHelper.getReadableDatabase();
            workers=new ArrayList<>();
            String query="select w.*,c.* from Worker w left join Category c ON c.CategoryID=w.category_id";

            cursor = sqLiteDatabase.rawQuery(query, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                Worker worker = new Worker();
                worker.setWorker_id(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                worker.setWorker_name(cursor.getString(cursor.getColumnIndex("worker_name")));
                worker.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                worker.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));


                workers.add(worker);

                cursor.moveToNext();
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close(); // Closing database connection
        }


        return workers;

    }

    /**
     * Uses the same join as getRecords filtered to one Worker_ID, and also copies username and the
     * stored password hash. Expect zero or one element unless Worker_ID repeats.
     */
    public ArrayList<Worker> getRecordsByID(String WorkerID){
        Cursor cursor=null;

        ArrayList<Worker> workers;

        try
        {
            sqLiteDatabase =databaseHelper.getReadableDatabase();
            workers=new ArrayList<>();
            String query="select w.*,c.* from Worker w left join Category c ON c.CategoryID=w.category_id where w.Worker_ID=?";

            // Prints to standard output and does not take part in the query that follows.
            System.out.println("wname===select w.*,c.* from Worker w left join Category c ON c.CategoryID=w.category_id where w.Worker_ID='"+WorkerID+"'");

            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(WorkerID)});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                Worker worker = new Worker();
                worker.setWorker_id(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                worker.setWorker_name(cursor.getString(cursor.getColumnIndex("worker_name")));
                worker.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                worker.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                worker.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                worker.setPassword(cursor.getString(cursor.getColumnIndex("password")));


                workers.add(worker);

                cursor.moveToNext();
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close(); // Closing database connection
        }


        return workers;

    }

    /**
     * Lists the workers in one category and attaches each worker's complaint count, found by a
     * second query run per worker on the same open connection.
     */
    public ArrayList<Worker> getRecordsByCatID(String CatID){
        Cursor cursor=null;

        ArrayList<Worker> workers;

        try
        {
            sqLiteDatabase =databaseHelper.getReadableDatabase();
            workers=new ArrayList<>();
            String query="select * from Worker  where category_id=?";

            // Prints to standard output only; the statement that actually runs is the one in
            // query1 below.
            System.out.println("sql===select w.*,count(comp.ID) from Worker w left join Complaint comp ON w.category_id=comp.category  where w.category_id='"+CatID+"'");

            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(CatID)});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                Worker worker = new Worker();
                worker.setWorker_id(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                worker.setWorker_name(cursor.getString(cursor.getColumnIndex("worker_name")));
                worker.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));

                // Number of complaints assigned to this worker
                String query1="select count(ID) as taskcount from Complaint   where worker_id='"+cursor.getString(cursor.getColumnIndex("Worker_ID"))+"'";

                Cursor cursor1 = sqLiteDatabase.rawQuery(query1, null);
                // A count query always returns exactly one row, so a worker with no complaints
                // gets "0" rather than null.
                cursor1.moveToFirst();
                while (!cursor1.isAfterLast()) {

                    worker.setNoOftask(cursor1.getString(cursor1.getColumnIndex("taskcount")));
                    cursor1.moveToNext();

                }
                // Each per-worker cursor is closed inside the loop, so a category with many
                // workers does not hold many cursors at once.
                cursor1.close();


                workers.add(worker);

                cursor.moveToNext();
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close(); // Closing database connection
        }


        return workers;

    }

    /**
     * execSQL returns nothing, so this reports true even when no row has the given ID. For
     * example, deleting "99" from a table without it still gives true.
     */
    public boolean deleteByWorker_ID(String ID) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            String Query = "DELETE FROM Worker WHERE Worker_ID = ?";
            sqLiteDatabase.execSQL(Query, new Object[]{ID});
            return true;
        }
        finally {
            sqLiteDatabase.close();
        }

    }

    /**
     * Returns the number of rows changed, so an id that matches nothing gives 0. All four columns
     * are overwritten, so callers must pass the current values for any fields they are not
     * editing.
     */
    public int update(String worker_name, String category_id,String id,String username,String password) {
        try
        {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("worker_name", worker_name);
            contentValues.put("category_id", category_id);

            contentValues.put("username", username);
            // the edit screen shows the stored hash; only a newly typed password is hashed
            contentValues.put("password", PasswordHash.isHash(password) ? password : PasswordHash.hash(password));
            return sqLiteDatabase.update("Worker", contentValues, "Worker_ID" + " = ?", new String[]{String.valueOf(id)});
        }
        finally {
            sqLiteDatabase.close();
        }

    }



}
