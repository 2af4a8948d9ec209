/*
 * Reads and writes rows of the SQLite "user" table through the shared DatabaseHelper, with one
 * process-wide instance handed out by getInstance. Passwords go through PasswordHash.hash on
 * insert. Both login checks look rows up by username, ignoring case, and test the supplied
 * password against each row's stored value with PasswordHash.matches. Each query method stores its
 * own handle in the sqLiteDatabase field. getCount and insert close that handle in finally, while
 * the login and name lookups leave it open.
 */
package com.acme.anglowhms.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.anglowhms.Helper.DatabaseHelper;
import com.acme.maintenance.Helper.PasswordHash;
import com.acme.maintenance.bean.User;

import java.util.ArrayList;

/**
 * Data access for the "user" table; callers obtain it only through getInstance because the
 * constructor is private.
 */
public class DataSourceLogUser {
    private DatabaseHelper databaseHelper;

    /**
     * Replaced by each query method, so it holds whichever handle was acquired last rather than
     * one owned by open().
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Takes the DatabaseHelper singleton for the given context, so every data source class works
     * against the same helper.
     */
    private DataSourceLogUser(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Lazily filled by getInstance; the synchronized factory keeps two threads from each creating
     * an instance.
     */
    public static DataSourceLogUser dataSourceLogUser = null;

    public static synchronized DataSourceLogUser getInstance(Context context) {
        if (dataSourceLogUser == null) {
            dataSourceLogUser = new DataSourceLogUser(context);
        }
        return dataSourceLogUser;
    }

    /**
     * Acquires a writable handle only when none exists or the previous one was closed, so repeated
     * calls reuse an open handle.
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
     * Guards against both a missing handle and one already closed by another method.
     */
    public void close() {
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Counts by selecting every row and reading the cursor's row count, so three users yield 3 and
     * an empty table returns 0 early; the finally block still closes cursor and database in both
     * cases.
     */
    public int getCount() {
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("Select * from user", null);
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
     * SQLiteDatabase.insert returns the new row ID or -1 on failure, so a result of 5 maps to true
     * and -1 to false.
     */
    public boolean insert(String Fname, String Dob, String Gender,
                          String Username, String Password) {

        boolean inserted = false;

        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues cValues = new ContentValues();
            cValues.put("full_name", Fname);
            cValues.put("dob", Dob);
            cValues.put("Gender", Gender);
            cValues.put("username", Username);
            // The stored value is the PasswordHash.hash output, which is what both login checks
            // later pass to PasswordHash.matches.
            cValues.put("password", PasswordHash.hash(Password));

            long result = sqLiteDatabase.insert("user", null, cValues);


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
     * Returns true when at least one row whose username matches, ignoring case, holds a stored
     * password that PasswordHash.matches accepts; any exception prints its trace and yields false.
     */
    public boolean checkWorkerLogin(String username, String password) {
        boolean flag = false;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            // UPPER on both sides lets "Admin" and "ADMIN" find the same row; String.valueOf turns
            // a null username into the text "null" before binding.
            Cursor cursor = sqLiteDatabase.rawQuery("select w.* from user w " +
                    "where UPPER(w.username)=UPPER(?)", new String[]{String.valueOf(username)});
            if (cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    if (PasswordHash.matches(password, cursor.getString(cursor.getColumnIndex("password")))) {
                        flag = true;
                    }
                }
            }
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Builds a User from every case-insensitive username match but keeps only rows whose stored
     * password matches, so an empty list means no valid login; an exception mid-loop returns
     * whatever was added so far.
     */
    public ArrayList<User> checkUserLogin(String username, String password) {
        ArrayList<User> listUser = new ArrayList<>();
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select w.* from user w " +
                    "where UPPER(w.username)=UPPER(?)", new String[]{String.valueOf(username)});

            // looping through all rows and adding to list
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {


                User user = new User();
                user.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
                user.setFname(cursor.getString(cursor.getColumnIndex("full_name")));
                user.setDob(cursor.getString(cursor.getColumnIndex("dob")));
                user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                // The User receives the stored hash from the row, not the password the caller
                // typed.
                user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                user.setGender(cursor.getString(cursor.getColumnIndex("Gender")));

                if (PasswordHash.matches(password, cursor.getString(cursor.getColumnIndex("password")))) {
                    listUser.add(user);
                }
            }
        } catch (Exception e) {
        }
        return listUser;
    }

    /**
     * Returns the full_name stored for the given UserID, or null when no row has that ID or the
     * query throws.
     */
    public String getUserName(String id) {
        String name = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();

            Cursor cursorTmp = sqLiteDatabase.rawQuery("select * from user w " +
                    "where UserID=?", new String[]{String.valueOf(id)});

            Cursor cursor = sqLiteDatabase.rawQuery("select * from user " +
                    " where UserID=?", new String[]{String.valueOf(id)});
            // the last matching row wins
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex("full_name"));
            }
        } catch (Exception e) {
        }
        return name;
    }
}
