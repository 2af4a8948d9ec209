/*
 * Reads and writes the user table: counting rows, inserting a user whose password is passed
 * through PasswordHash.hash, and checking credentials against stored hashes. One DatabaseHelper is
 * shared, and every query method fetches its own database into the shared sqLiteDatabase field, so
 * calling open() first is not required. getCount and insert close that connection in their finally
 * blocks. The two login checks and getUserName leave it open.
 */
package com.acme.maintenance.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.maintenance.Helper.DatabaseHelper;
import com.acme.maintenance.Helper.PasswordHash;
import com.acme.maintenance.bean.User;

import java.util.ArrayList;

/**
 * Only getInstance can create an instance, so every caller shares one object and its connection
 * field.
 */
public class DataSourceLogUser {

    /**
     * Holds the single instance. It is public and static, so any code can read or replace it
     * directly.
     */
    public static DataSourceLogUser dataSourceLogUser;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase sqLiteDatabase;

    private DataSourceLogUser(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so that two threads calling this for the first time build only one instance.
     * Only the first Context is used; later calls ignore the argument.
     */
    public static synchronized DataSourceLogUser getInstance(Context context) {
        if (dataSourceLogUser == null) {
            dataSourceLogUser = new DataSourceLogUser(context);
        }
        return dataSourceLogUser;
    }

    /**
     * Gets a writable database only when none is held or the held one has been closed, so repeated
     * calls reuse an open connection.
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

    /**
     * Guards against both a null field and an already closed database, so calling this twice, or
     * before open(), does nothing.
     */
    public void close() {
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Counts rows by loading every user row into a cursor and reading its row count. An empty
     * table gives 0, and a table with three users gives 3.
     */
    public int getCount()
    {
        Cursor cursor = null;
        sqLiteDatabase = databaseHelper.getReadableDatabase();

        try {
            cursor =  sqLiteDatabase.rawQuery("Select * from user",null);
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
     * Hashes the password before it is stored. The other four values are written as given.
     */
    public boolean insert(String full_name,String dob, String Gender, String username,String password) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("full_name", full_name);
            contentValues.put("dob", dob);
            contentValues.put("Gender", Gender);
            contentValues.put("username", username);
            contentValues.put("password", PasswordHash.hash(password));
            long result = sqLiteDatabase.insert("user", null, contentValues);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so -1 maps to false
            // and a first row id of 1 maps to true.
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
     * Matches usernames without regard to case, because UPPER is applied to both the column and
     * the argument, so "Admin" finds "admin". Returns true if any matched row's stored hash
     * accepts the password. Any exception is printed and gives false.
     */
    public boolean checkWorkerLogin(String username,String Password)
    {
        boolean bloolean=false;

        try
        {
            sqLiteDatabase=databaseHelper.getReadableDatabase();
            String query="select w.* from user w where UPPER(w.username)=UPPER(?)";


            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{username});
            int rowCount = cursor.getCount();

            if (rowCount > 0) {

                // Looks at every row with that username instead of stopping at the first one, so
                // duplicate usernames with different passwords can still succeed.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    if (PasswordHash.matches(Password, cursor.getString(cursor.getColumnIndex("password")))) {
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
     * Returns each case-insensitively matching user whose stored hash accepts the password. An
     * unknown user, a wrong password or any exception gives an empty list, because the catch block
     * is empty.
     */
    public ArrayList<User> checkUserLogin(String username,String Password)
    {
        ArrayList<User> users=new ArrayList<>();
        try
        {
            sqLiteDatabase=databaseHelper.getReadableDatabase();
            String query="select w.* from user w where UPPER(w.username)=UPPER(?)";

            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{username});

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();


            while (!cursor.isAfterLast()) {

                User user = new User();
                user.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
                user.setFname(cursor.getString(cursor.getColumnIndex("full_name")));
                user.setDob(cursor.getString(cursor.getColumnIndex("dob")));
                user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                user.setGender(cursor.getString(cursor.getColumnIndex("Gender")));
                // The User object is built before the password is checked and is dropped when the
                // check fails.
                if (PasswordHash.matches(Password, cursor.getString(cursor.getColumnIndex("password")))) {
                    users.add(user);
                }

                cursor.moveToNext();

            }
        }
        catch (Exception ex) {
        }

        return users;
    }

    /**
     * Returns the full_name of the row with this UserID. If several rows match, the last one wins.
     * No row, or any exception, leaves the result null.
     */
    public String getUserName(String UserId)
    {
        String UserName = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();

            String query1 = "select * from user w where UserID=?";
           sqLiteDatabase.rawQuery(query1, new String[]{UserId});

            String query = "select * from user  where UserID=?";
            Cursor cursor1 = sqLiteDatabase.rawQuery(query, new String[]{UserId});

            cursor1.moveToFirst();
            while (!cursor1.isAfterLast()) {
                UserName = cursor1.getString(cursor1.getColumnIndex("full_name"));
                cursor1.moveToNext();
            }
        }
        catch (Exception ex)
        {

        }

        return UserName;
    }






}
