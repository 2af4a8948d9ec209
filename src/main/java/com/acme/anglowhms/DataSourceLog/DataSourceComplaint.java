/*
 * Stores and queries maintenance complaints in a local SQLite table named Complaint, converting
 * rows into Complaint beans for callers. One lazily created instance wraps a database helper. Each
 * read or write method fetches its own database handle, runs its statement, and closes that handle
 * in a finally block. Because those handles land in the shared field, open() and close() only
 * matter between such calls. List queries inner-join Complaint to Category for the category name.
 * They then run a lookup per row in the user table, and sometimes in the Worker table, to fill the
 * tenant and worker names.
 */
package com.acme.anglowhms.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.anglowhms.Helper.DatabaseHelper;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;
import java.util.List;

public class DataSourceComplaint {
    /**
     * Holds the single instance handed out by getInstance. It stays null until the first call.
     */
    public static DataSourceComplaint dataSourceComplaint;

    /**
     * Shared handle that every data method overwrites with a fresh readable or writable database
     * and then closes. After any such call it refers to a closed database until open() runs again.
     */
    private SQLiteDatabase sqLiteDatabase;

    private DatabaseHelper databaseHelper;

    /**
     * Private so that instances come only from getInstance. Only the context from the first call
     * reaches the helper.
     */
    private DataSourceComplaint(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each build an instance.
     * Later calls return the stored object and ignore their context argument.
     */
    public static synchronized DataSourceComplaint getInstance(Context context) {
        if (dataSourceComplaint == null) {
            dataSourceComplaint = new DataSourceComplaint(context);
        }
        return dataSourceComplaint;
    }

    /**
     * Fetches a writable database when the field is null or when its handle has been closed. It
     * keeps a handle that is still open. Since every data method closes the handle it used, a call
     * after any of them reopens.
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
     * Closes only a handle that exists and is still open, so a repeated call or a call before
     * open() does nothing.
     */
    public void close() {
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Counts rows by running a full select and reading the cursor's row count. An empty table
     * gives 0 through the early return. The finally block closes the cursor and then the database,
     * on both return paths.
     */
    public int getCount() {
        Cursor cursor = null;
        sqLiteDatabase = databaseHelper.getReadableDatabase();

        try {
            String Query = "Select * from Complaint";
            cursor = sqLiteDatabase.rawQuery(Query, null);
            // The early return gives the same value as the next line: a cursor with no rows
            // reports a count of 0.
            if (cursor.getCount() == 0) {
                return 0;
            }
            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
            // Runs after the cursor is closed, so the cursor never outlives its database.
            sqLiteDatabase.close();
        }

    }

    /**
     * Inserts one complaint row from the given column values and reports whether the insert
     * produced a row id. Each argument is stored as text under its column name; a null argument is
     * stored as SQL NULL.
     */
    public boolean insert(String category, String description,
                          String photo, String dt, String status, String photo2, String photo3, String photo4, String user_id) {
        boolean createSuccessful = false;
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("category", category);
            cv.put("description", description);
            cv.put("photo", photo);
            cv.put("date", dt);
            cv.put("status", status);

            cv.put("photo2", photo2);
            cv.put("photo3", photo3);
            cv.put("photo4", photo4);

            cv.put("photo4", photo4);
            cv.put("user_id", user_id);

            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. For
            // example, an id of 7 sets the flag to true and -1 leaves it false.
            long a = sqLiteDatabase.insert("Complaint", null, cv);
            if (a >= 1) {
                createSuccessful = true;
            }
        } finally {
            sqLiteDatabase.close();
        }
        return createSuccessful;
    }

    /**
     * Removes every complaint, because a null where clause matches all rows. Nothing is returned,
     * so callers cannot tell how many rows went.
     */
    public void delete() {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            sqLiteDatabase.delete("Complaint", null, null);
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Returns all complaints, newest first, each with its category name and tenant name filled in.
     * The inner join leaves out complaints whose category has no matching CategoryID. An empty
     * result gives an empty list, never null, unless an exception escapes.
     */
    public ArrayList<Complaint> getRecords() {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();
            // Descending ID order puts the most recently inserted complaints at the head of the
            // list.
            String str = "select comp.*,cat.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID" +
                    " " +
                    "order by comp.ID desc";
            cursor = sqLiteDatabase.rawQuery(str, null);
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs and the list stays empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                // The bean's category holds the display name from the Category table. The raw id
                // in the category column goes to category_id below.
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));
                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                pojo.setId(cursor.getString(cursor
                        .getColumnIndex("ID")));
                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                pojo.setCategory_id(cursor.getString(cursor
                        .getColumnIndex("category")));
                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));

                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));

                // Looks up the complainant once per complaint row, and always while the outer
                // cursor is still open. If several user rows share the id, the last one's
                // full_name wins. If none match, the tenant name stays unset.
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                // Each per-row cursor is closed inside the loop, so cursors do not pile up across
                // a long result.
                c2.close();

                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            // Closing here ends the handle for every other method as well, because they all share
            // the field.
            sqLiteDatabase.close();
        }
        return fRecord;
    }

    /**
     * Returns only the complaints whose user_id equals the argument, newest first, with category
     * and tenant names. The id is bound as a parameter. String.valueOf turns a null argument into
     * the text "null", which matches only rows holding that literal.
     */
    public ArrayList<Complaint> getAllRecordsByuserID(String user_id) {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();
            // With an inner join, the user_id test in the ON clause filters rows just as a WHERE
            // condition would.
            String str = "select comp.*,cat.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID and comp.user_id=? " +
                    "order by comp.ID desc";
            cursor = sqLiteDatabase.rawQuery(str, new String[]{String.valueOf(user_id)});

            System.out.println("query=======select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID and comp.user_id='"
                    + user_id + "' order by comp.ID desc");
            // The row mapping matches getRecords, including the category_id field.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));
                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                pojo.setId(cursor.getString(cursor
                        .getColumnIndex("ID")));
                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                pojo.setCategory_id(cursor.getString(cursor
                        .getColumnIndex("category")));
                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));

                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));

                // Same per-row tenant lookup as in getRecords. It must run before the outer cursor
                // moves on, because it reads that row's user_id.
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                c2.close();

                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return fRecord;
    }

    /**
     * Returns complaints with the given status whose category is any id in a comma-separated list,
     * newest first. It also fills the worker name and the completion image. Unlike getRecords, it
     * leaves category_id unset.
     */
    public ArrayList<Complaint> getRecordsByStatusFilterString(String status, String str_category_id) {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();

            // str_category_id is a comma separated list of category ids for the IN clause
            List<String> categoryIds = splitIdList(str_category_id);
            // One "?" is built per parsed id, so every id is bound rather than pasted into the
            // SQL. For example, "'3', 5" parses to [3, 5] and gives placeholders "?,?" with
            // arguments [status, "3", "5"].
            StringBuilder placeholders = new StringBuilder();
            List<String> selectionArgs = new ArrayList<String>();
            // The status argument goes first because comp.status=? comes before the IN list in the
            // SQL text.
            selectionArgs.add(String.valueOf(status));
            for (int i = 0; i < categoryIds.size(); i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                selectionArgs.add(categoryIds.get(i));
            }
            // When the list parses to nothing, the SQL reads "in()". SQLite treats an empty IN
            // list as matching no row, so the result is an empty list.
            String str = "select comp.*,cat.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID where comp.status=? and " +
                    "comp.category in(" + placeholders + ") " +
                    "order by comp.ID desc";

            // The argument array keeps the same order as the placeholders: status, then each
            // category id in list order.
            cursor = sqLiteDatabase.rawQuery(str, selectionArgs.toArray(new String[0]));

            System.out.println("queryfilter==select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where comp.status='"
                    + status + "' and comp.category in(" + str_category_id + ")");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));
                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                pojo.setId(cursor.getString(cursor
                        .getColumnIndex("ID")));
                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));
                pojo.setWorker_completed_image(cursor.getString(cursor
                        .getColumnIndex("worker_completed_image")));

                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));


                // Finds the assigned worker's name by the row's worker_id. If no Worker row
                // matches, for example because worker_id is empty or null, worker_name stays
                // unset. If more than one matches, the last one wins.
                Cursor cur1 = sqLiteDatabase.rawQuery("select worker_name from Worker " +
                        " where Worker_ID='" + cursor.getString(cursor
                        .getColumnIndex("worker_id")) + "' ", null);
                for (cur1.moveToFirst(); !cur1
                        .isAfterLast(); cur1.moveToNext()) {

                    pojo.setWorker_name(cur1.getString(cur1
                            .getColumnIndex("worker_name")));

                }
                cur1.close();
                // The tenant lookup runs after the worker lookup. Both use the current outer row,
                // and each closes its cursor before the next starts.
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                c2.close();

                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return fRecord;
    }

    /**
     * Splits a comma-separated id list into bare ids. It trims spaces, drops empty parts and
     * removes one pair of surrounding single quotes. For example, " '4' ,,7 " gives ["4", "7"]. A
     * null list gives an empty list.
     */
    private static List<String> splitIdList(String list) {
        List<String> ids = new ArrayList<String>();
        if (list == null) {
            return ids;
        }
        // String.split drops trailing empty strings and keeps inner ones. The length check below
        // then skips the inner ones, such as the gap in "4,,7".
        for (String part : list.split(",")) {
            String id = part.trim();
            if (id.length() == 0) {
                continue;
            }
            // The length test keeps a lone quote character "'" as it is instead of cutting it to
            // an empty string.
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1);
            }
            ids.add(id);
        }
        return ids;
    }

    /**
     * Returns every complaint with the given status, newest first, with category, worker and
     * tenant names filled in. The status is bound as a parameter.
     */
    public ArrayList<Complaint> getRecordsByStatus(String status) {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();
            String str = "select comp.*,cat.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID where comp.status=? order by comp.ID desc";
            cursor = sqLiteDatabase.rawQuery(str, new String[]{String.valueOf(status)});
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));
                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                pojo.setId(cursor.getString(cursor
                        .getColumnIndex("ID")));
                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));
                pojo.setWorker_completed_image(cursor.getString(cursor
                        .getColumnIndex("worker_completed_image")));

                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));


                // Per-row worker name lookup by worker_id. A complaint with no matching worker
                // keeps an unset worker_name.
                Cursor cur1 = sqLiteDatabase.rawQuery("select worker_name from Worker " +
                        " where Worker_ID='" + cursor.getString(cursor
                        .getColumnIndex("worker_id")) + "' ", null);
                for (cur1.moveToFirst(); !cur1
                        .isAfterLast(); cur1.moveToNext()) {

                    pojo.setWorker_name(cur1.getString(cur1
                            .getColumnIndex("worker_name")));

                }
                cur1.close();
                // Per-row tenant lookup, the same as in the other list queries.
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                c2.close();

                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return fRecord;
    }

    /**
     * Returns complaints that match both the status and the user id, newest first. Both values are
     * bound, with status first to follow the order of the question marks.
     */
    public ArrayList<Complaint> getRecordsByStatusByUserID(String status, String user_id) {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();
            String str = "select comp.*,cat.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID where comp.status=? and user_id=? " +
                    "order by comp.ID desc";
            cursor = sqLiteDatabase.rawQuery(str, new String[]{String.valueOf(status), String.valueOf(user_id)});
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));
                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                pojo.setId(cursor.getString(cursor
                        .getColumnIndex("ID")));
                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));
                pojo.setWorker_completed_image(cursor.getString(cursor
                        .getColumnIndex("worker_completed_image")));

                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));


                // Fills the worker name, the same way as getRecordsByStatus.
                Cursor cur1 = sqLiteDatabase.rawQuery("select worker_name from Worker " +
                        " where Worker_ID='" + cursor.getString(cursor
                        .getColumnIndex("worker_id")) + "' ", null);
                for (cur1.moveToFirst(); !cur1
                        .isAfterLast(); cur1.moveToNext()) {

                    pojo.setWorker_name(cur1.getString(cur1
                            .getColumnIndex("worker_name")));

                }
                cur1.close();
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                c2.close();

                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return fRecord;
    }

    /**
     * Overload that narrows by status and a single category id, newest first. Use
     * getRecordsByStatusFilterString for several categories at once.
     */
    public ArrayList<Complaint> getRecordsByStatus(String status, String category_id) {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();
            String str = "select comp.*,cat.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID where comp.status=? " +
                    "and comp.category=? order by comp.ID desc";
            // Arguments follow the order of the placeholders in the SQL: status, then category.
            cursor = sqLiteDatabase.rawQuery(str, new String[]{String.valueOf(status), String.valueOf(category_id)});

            System.out.println("status query==select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where comp.status='"
                    + status + "' and comp.category='" + category_id + "'");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));
                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                pojo.setId(cursor.getString(cursor
                        .getColumnIndex("ID")));
                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));
                pojo.setWorker_completed_image(cursor.getString(cursor
                        .getColumnIndex("worker_completed_image")));

                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));

                // Looks up the worker name. It must run before the outer cursor advances, because
                // it reads worker_id from the current row.
                Cursor cur1 = sqLiteDatabase.rawQuery("select worker_name from Worker " +
                        " where Worker_ID='" + cursor.getString(cursor
                        .getColumnIndex("worker_id")) + "' ", null);
                for (cur1.moveToFirst(); !cur1
                        .isAfterLast(); cur1.moveToNext()) {

                    pojo.setWorker_name(cur1.getString(cur1
                            .getColumnIndex("worker_name")));

                }
                cur1.close();
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                c2.close();
                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return fRecord;
    }

    /**
     * Returns every complaint assigned to the given worker in ascending ID order, so the oldest
     * come first, unlike the status and user queries. The worker name is not looked up, since the
     * caller already picked the worker.
     */
    public ArrayList<Complaint> getRecordsByStatusWorkerWise(
            String worker_id) {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();
            String str = "select comp.*,cat.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID where " +
                    " comp.worker_id=? order by comp.ID";
            // A null worker_id becomes the text "null" through String.valueOf, so it matches no
            // ordinary assignment.
            cursor = sqLiteDatabase.rawQuery(str, new String[]{String.valueOf(worker_id)});
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));
                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                pojo.setId(cursor.getString(cursor
                        .getColumnIndex("ID")));
                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));
                pojo.setWorker_completed_image(cursor.getString(cursor
                        .getColumnIndex("worker_completed_image")));

                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));


                // Only the tenant name is resolved per row here.
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                c2.close();
                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return fRecord;
    }


    /**
     * Overload that narrows the worker's complaints to one status, again oldest first.
     */
    public ArrayList<Complaint> getRecordsByStatusWorkerWise(
            String worker_id, String status) {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();
            String str = "select comp.*,cat.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID where " +
                    " comp.worker_id=? and " +
                    "comp.status=? order by comp.ID";
            // The bound values go in the order the placeholders appear: worker id, then status.
            cursor = sqLiteDatabase.rawQuery(str, new String[]{String.valueOf(worker_id), String.valueOf(status)});

            System.out.println("query======select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where  comp.worker_id='"
                    + worker_id + "' and comp.status='" + status + "'");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));
                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));
                pojo.setId(cursor.getString(cursor
                        .getColumnIndex("ID")));
                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));
                pojo.setWorker_completed_image(cursor.getString(cursor
                        .getColumnIndex("worker_completed_image")));
                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));

                // Per-row tenant lookup, as in the single-argument overload.
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                c2.close();
                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return fRecord;
    }

    /**
     * Returns the highest complaint ID as a string, or null when the table is empty because the
     * loop never assigns. LIMIT 1 means the loop runs at most once.
     */
    public String getLstRecordID() {
        String last_id = null;
        Cursor cursor = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            String str = "select ID from Complaint order by ID desc Limit 1";
            cursor = sqLiteDatabase.rawQuery(str, null);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                last_id = cursor.getString(cursor
                        .getColumnIndex("ID"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return last_id;
    }

    /**
     * Returns the complaint with the given ID as a list, normally of zero or one element. It is
     * the only reader of the extra photos, the worker comment and the worker id.
     */
    public ArrayList<Complaint> getRecordsByID(String id) {
        Cursor cursor = null;
        ArrayList<Complaint> fRecord = null;
        try {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            fRecord = new ArrayList<Complaint>();

            // The left join keeps a complaint that has no assigned worker. Its worker columns then
            // come back as null instead of the row being dropped, as an inner join would do.
            String str = "select comp.*,cat.*,w.* from " +
                    "Complaint comp inner join Category cat" +
                    " ON comp.category=cat.CategoryID " +
                    "left join Worker w ON w.Worker_ID=comp.worker_id where comp.ID=? " +
                    "order by comp.ID";

            cursor = sqLiteDatabase.rawQuery(str, new String[]{String.valueOf(id)});

            System.out.println("query===select comp.*,cat.*,w.worker_name from Complaint comp inner join Category cat ON comp.category=cat.CategoryID inner join Worker w ON w.Worker_Id=comp.worker_id where ID='"
                    + id + "'");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Complaint pojo = new Complaint();
                pojo.setCategory(cursor.getString(cursor
                        .getColumnIndex("category_name")));
                pojo.setDescription(cursor.getString(cursor
                        .getColumnIndex("description")));
                pojo.setPhoto(cursor.getString(cursor
                        .getColumnIndex("photo")));

                // photo2 to photo4 are read only here. The list queries leave them unset on the
                // bean.
                pojo.setPhoto2(cursor.getString(cursor
                        .getColumnIndex("photo2")));
                pojo.setPhoto3(cursor.getString(cursor
                        .getColumnIndex("photo3")));

                pojo.setPhoto4(cursor.getString(cursor
                        .getColumnIndex("photo4")));

                pojo.setDate(cursor.getString(cursor
                        .getColumnIndex("date")));

                pojo.setCategory_id(cursor.getString(cursor
                        .getColumnIndex("category")));

                pojo.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));

                // worker_name comes straight from the joined Worker columns, so no separate worker
                // lookup runs for this query.
                pojo.setWorker_name(cursor.getString(cursor
                        .getColumnIndex("worker_name")));

                // Worker_ID is read from the Worker side of the left join, so it is null when no
                // worker matched, even if comp.worker_id holds a value.
                pojo.setWorkerID(cursor.getString(cursor
                        .getColumnIndex("Worker_ID")));

                pojo.setWorker_comment(cursor.getString(cursor
                        .getColumnIndex("worker_comment")));


                pojo.setUser_review(cursor.getString(cursor
                        .getColumnIndex("user_review")));
                pojo.setWorker_completed_image(cursor.getString(cursor
                        .getColumnIndex("worker_completed_image")));

                pojo.setComplaintUser_id(cursor.getString(cursor
                        .getColumnIndex("user_id")));

                // The tenant name still needs its own query, because the user table is not part of
                // the join.
                Cursor c2 = sqLiteDatabase.rawQuery("select * from user " +
                        " where UserID='" + cursor.getString(cursor
                        .getColumnIndex("user_id")) + "'", null);
                for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {

                    pojo.setTenantName(c2.getString(c2
                            .getColumnIndex("full_name")));
                }
                c2.close();

                fRecord.add(pojo);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return fRecord;
    }

    /**
     * Deletes the complaint with the given ID through a bound parameter. It returns true whenever
     * execSQL does not throw, including when no row had that ID.
     */
    public boolean deleteByID(String id) {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            sqLiteDatabase.execSQL("DELETE FROM Complaint WHERE ID = ?",
                    new Object[]{String.valueOf(id)});
        } finally {
            sqLiteDatabase.close();
        }
        return true;
    }

    /**
     * Rewrites the category, description, first photo and status of one complaint by ID, leaving
     * the other columns as they are. It returns the number of rows changed: 0 when no ID matches,
     * 1 when one does.
     */
    public int updatePending(String category, String description, String photo,
                             String status, String id) {
        try {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("category", category);
            args.put("description", description);
            args.put("photo", photo);
            args.put("status", status);
            // The finally block still closes the database after this value is computed, so the
            // count reaches the caller on a closed handle.
            return sqLiteDatabase.update("Complaint", args, "ID = ?",
                    new String[]{String.valueOf(id)});
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Assigns a worker and sets the status on one complaint. It returns the number of updated
     * rows, 0 when the ID is absent.
     */
    public int updateAssign(String status, String worker_id, String id) {
        System.out.println("workerid==" + worker_id);
        try {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("worker_id", worker_id);
            args.put("status", status);
            return sqLiteDatabase.update("Complaint", args, "ID = ?",
                    new String[]{String.valueOf(id)});
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Records a worker's result: the new status, a comment and a completion image. It returns the
     * updated row count. A null comment or image is stored as SQL NULL and clears the earlier
     * value.
     */
    public int updateByWorker(String status, String id, String worker_comment, String worker_completed_image) {
        try {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("status", status);
            args.put("worker_comment",
                    worker_comment);

            args.put("worker_completed_image", worker_completed_image);
            return sqLiteDatabase.update("Complaint", args, "ID = ?",
                    new String[]{String.valueOf(id)});
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Stores the complainant's review text only. Status and worker are untouched, so the caller
     * must set the status separately if it should change.
     */
    public int updateFixedStatusbyUser(String id, String user_review) {
        try {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("user_review", user_review);
            return sqLiteDatabase.update("Complaint", args, "ID = ?",
                    new String[]{String.valueOf(id)});
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Sets the status and clears the assignment by writing an empty worker_id. After this, the
     * worker-wise queries no longer return the complaint under its former worker's id.
     */
    public int updatePendingStatusbyUser(String id, String status) {
        try {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("status", status);
            // An empty string, not NULL, is stored here. The Worker lookups in the list queries
            // and the left join in getRecordsByID compare against this empty value.
            args.put("worker_id", "");
            return sqLiteDatabase.update("Complaint", args, "ID = ?",
                    new String[]{String.valueOf(id)});
        } finally {
            sqLiteDatabase.close();
        }
    }
}
