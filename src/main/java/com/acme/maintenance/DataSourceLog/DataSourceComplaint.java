/*
 * Reads and writes rows of the Complaint table through one shared instance that gets its database
 * from DatabaseHelper. Each query or update method fetches a handle from the helper, stores it in
 * the shared sqLiteDatabase field, runs its SQL and closes that handle in a finally block, so no
 * handle is kept open between these calls. The list queries join Complaint to Category. For each
 * result row they then run one or two extra lookups on the user and Worker tables to fill the
 * tenant and worker names, and add a Complaint bean to the list. open() and close() act on the
 * same field, so once any data method has run, open() finds a closed handle and fetches a new one.
 */
package com.acme.maintenance.DataSourceLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.acme.maintenance.Helper.DatabaseHelper;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

/**
 * Lazy singleton: the constructor is private and the only instance comes from getInstance, so
 * every caller shares the handle field below.
 */
public class DataSourceComplaint
{
    // Database fields
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Looked up once in the constructor and reused for every handle this class opens.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Set on the first getInstance call and never reset by this class.
     */
    public static DataSourceComplaint dataSourceComplaint = null;




    /**
     * The helper is looked up here once, with the Context of the first getInstance call.
     */
    private DataSourceComplaint(Context context)
    {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances; the Context argument is used only on the first call and ignored on every later
     * one.
     */
    public static synchronized DataSourceComplaint getInstance(Context context)
    {
        if (dataSourceComplaint == null)
        {
            dataSourceComplaint = new DataSourceComplaint(context);
        }

        return dataSourceComplaint;
    }

    /**
     * Makes the shared field hold an open writable database. It fetches one when the field is null
     * or when the held handle has been closed, and does nothing if the handle is already open.
     */
    public void open()
    {

        if (sqLiteDatabase == null)
        {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        }
        else if (!sqLiteDatabase.isOpen())
        {
            sqLiteDatabase = databaseHelper.getWritableDatabase();

        }

    }

    /**
     * Closes the held handle only when there is one and it is still open, so calling this twice,
     * or before open(), has no effect.
     */
    public void close()
    {
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
        {
            sqLiteDatabase.close();
        }
    }

    /**
     * Returns the number of rows in Complaint by loading them into a cursor and reading its size;
     * it uses and then closes its own readable handle, not whatever open() left in the field.
     */
    public int getCount()
    {
        // Fetched before the try, so if opening fails, the finally block is never reached and
        // nothing is closed.
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor mCount= null;
        int count = 0;
        try
        {

            // The count is how many rows the cursor holds: a table with 7 complaints gives 7.
            mCount = sqLiteDatabase.rawQuery( "Select * from Complaint", null);

            // The early return still runs the finally block, so the cursor and database are closed
            // on this path too.
            if (mCount.getCount()==0)
            {
                return 0;
            }

            count = mCount.getCount();

        }
        finally
        {
            if(mCount!=null)
            {
                mCount.close();
            }

            // Runs on every exit from the try, including the early return of 0 and an exception
            // from rawQuery.
            sqLiteDatabase.close();
        }

        return count;
    }




    /**
     * Inserts one complaint row and reports whether it succeeded. Each argument is stored exactly
     * as given, so a null argument is written as SQL NULL.
     */
    public boolean insert(String category, String description, String photo,String dateTime, String Status,
                            String photo2, String photo3, String photo4, String userID)
    {
        // Stays false unless the insert call returns a row ID of at least 1.
        boolean insert = false;

        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try

        {
            ContentValues initialValues = new ContentValues();
            // Keys are Complaint column names: dateTime is stored in date and userID in user_id,
            // which the read methods later use to look up the tenant name.
            initialValues.put("category", category);
            initialValues.put("description", description);
            initialValues.put("photo", photo);
            initialValues.put("date", dateTime);
            initialValues.put("status", Status);
            initialValues.put("photo2", photo2);
            initialValues.put("photo3", photo3);
            initialValues.put("photo4", photo4);
            initialValues.put("photo4", photo4);
            initialValues.put("user_id", userID);


            // The null second argument is the nullColumnHack; it never comes into play here
            // because initialValues always has entries. insert returns the new row ID, or -1 when
            // the insert fails.
            long res = sqLiteDatabase.insert("Complaint", null, initialValues);

            // A failed insert returns -1 and so gives false; a new row with ID 12 gives true.
            insert = (res >= 1);
        }
        finally
        {
            // Closes the handle even when insert throws; the exception still reaches the caller.
            sqLiteDatabase.close();
        }

        return insert;
    }

    /**
     * Removes every row from Complaint, because a null where clause matches all rows.
     */
    public void delete()
    {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {

            // A null whereArgs array is fine here because the null where clause has no
            // placeholders to bind.
            sqLiteDatabase.delete("Complaint",
                    null, null);
        }
        finally
        {
            sqLiteDatabase.close();
        }
    }




    /**
     * Lists every complaint joined with its category, highest ID first, and adds the tenant name
     * from the user table.
     */
    public ArrayList<Complaint> getRecords()
    {
        Cursor cursor = null;
        // Set right after the database is obtained, so a caller gets a list, possibly empty, or an
        // exception, but never null.
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();
            Cursor cursor1;

            // The inner join leaves out any complaint whose category value matches no CategoryID,
            // so such rows never show up in this list.
            String query2 = "select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID " +
                    "order by comp.ID desc";
            cursor = sqLiteDatabase.rawQuery(query2,null);

            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and an empty list is returned.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                // category_name comes from the Category side, while the raw category value from
                // Complaint is kept separately as the category ID.
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setId(cursor.getString(cursor.getColumnIndex("ID")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                complaint.setCategory_id(cursor.getString(cursor.getColumnIndex("category")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                // One extra query per complaint row, with the row's user_id bound as the
                // parameter.
                String query1 = "select * from user  where UserID=?";
                // String.valueOf on a NULL user_id yields the text "null", which is then bound as
                // an ordinary string.
                cursor1= sqLiteDatabase.rawQuery(query1,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});
                // If several user rows share the UserID, the full_name of the last one is kept; if
                // none match, the tenant name stays unset.
                for (cursor1.moveToFirst(); !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setTenantName(cursor1.getString(cursor1.getColumnIndex("full_name")));
                }
                // Closed inside the loop, so each row's lookup cursor is released before the next
                // row opens another one.
                cursor1.close();
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }

            // Ends the handle for this call; the next data method fetches a fresh one from the
            // helper.
            sqLiteDatabase.close();
        }
        return complaints;
    }

    /**
     * Same mapping as getRecords, but limited to complaints whose user_id equals the given ID,
     * highest ID first.
     */
    public ArrayList<Complaint> getAllRecordsByuserID(String userID)
    {
        Cursor cursor = null;
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();
            Cursor cursor1;

            // The user filter sits in the ON clause of an inner join, which keeps the same rows a
            // WHERE condition would.
            String query2 = "select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID and comp.user_id=? " +
                    "order by comp.ID desc";
            // String.valueOf turns a null userID into the text "null", so a null argument only
            // matches rows whose user_id holds that text instead of raising an error.
            cursor = sqLiteDatabase.rawQuery(query2,new String[]{String.valueOf(userID)});
            // Console output for debugging. It rebuilds the SQL with the value quoted in, while
            // the query run above binds the value as a parameter.
            System.out.println("query=======select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID and comp.user_id='"+
                    userID+"' order by comp.ID desc");


            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setId(cursor.getString(cursor.getColumnIndex("ID")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                complaint.setCategory_id(cursor.getString(cursor.getColumnIndex("category")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                String query1 = "select * from user  where UserID=?";
                cursor1= sqLiteDatabase.rawQuery(query1,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});
                for (cursor1.moveToFirst(); !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setTenantName(cursor1.getString(cursor1.getColumnIndex("full_name")));
                }
                cursor1.close();
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }

            sqLiteDatabase.close();
        }
        return complaints;
    }


    /**
     * Lists complaints with the given status whose category is one of the comma-separated IDs in
     * categoryIds, highest ID first, with worker and tenant names added.
     */
    public ArrayList<Complaint> getRecordsByStatusFilterString(String Status,String categoryIds)
    {
        Cursor cursor = null;
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();

            // Status is always the first bound argument, so the category values added after it
            // line up with the placeholders that follow comp.status=?.
            ArrayList<String> queryArgs = new ArrayList<String>();
            queryArgs.add(String.valueOf(Status));
            StringBuilder placeholders = new StringBuilder();
            // A null categoryIds leaves placeholders empty, so the SQL ends up with an in() list
            // holding nothing.
            if (categoryIds != null)
            {
                // Each piece is trimmed, empty pieces are skipped and one matching pair of outer
                // quotes is removed. For the input '3', 5,,"7" this gives the values 3, 5 and 7,
                // the placeholders ?,?,? and the arguments Status, 3, 5, 7.
                for (String categoryId : categoryIds.split(","))
                {
                    String value = categoryId.trim();
                    if (value.isEmpty())
                    {
                        continue;
                    }
                    // The length check keeps a lone quote character from being reduced to nothing.
                    // Only a value that starts and ends with the same kind of quote is unquoted,
                    // so 'abc" is kept unchanged.
                    if (value.length() >= 2
                            && ((value.startsWith("'") && value.endsWith("'"))
                            || (value.startsWith("\"") && value.endsWith("\""))))
                    {
                        value = value.substring(1, value.length() - 1);
                    }
                    // Commas go only between placeholders, so n values give n question marks and
                    // n-1 commas.
                    if (placeholders.length() > 0)
                    {
                        placeholders.append(",");
                    }
                    placeholders.append("?");
                    queryArgs.add(value);
                }
            }

            // Only the question marks are spliced into the SQL text; the category values
            // themselves travel as bound arguments.
            String query = "select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where" +
                    " comp.status=? and comp.category in("+placeholders+") order by comp.ID desc";
            // The presized array is filled in the order the values were added, so the status comes
            // first and the categories follow.
            cursor = sqLiteDatabase.rawQuery(query,queryArgs.toArray(new String[queryArgs.size()]));

            // Logs categoryIds as received, not the cleaned values that were bound.
            System.out.println("queryfilter==select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where" +
                    " comp.status='"+Status+"' and comp.category in("+categoryIds+")");
            Cursor cursor1,cursor2;
            // Unlike getRecords, this mapping reads the worker's completed image but does not set
            // the category ID.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setId(cursor.getString(cursor.getColumnIndex("ID")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setWorker_completed_image(cursor.getString(cursor.getColumnIndex("worker_completed_image")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                // Looks up the worker name by the row's worker_id; a NULL worker_id is bound as
                // the text "null", and when no Worker row matches, the name stays unset.
                String query1 = "select worker_name from Worker  where Worker_ID=? ";
                cursor1= sqLiteDatabase.rawQuery(query1,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("worker_id")))});
                for (cursor1.moveToFirst(); !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setWorker_name(cursor1.getString(cursor1.getColumnIndex("worker_name")));

                }
                cursor1.close();
                // A second lookup per row fills the tenant name, the same way as in getRecords.
                String query3 = "select * from user  where UserID=?";
                cursor2= sqLiteDatabase.rawQuery(query3,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});
                for (cursor2.moveToFirst();
                     !cursor2.isAfterLast(); cursor2.moveToNext())
                {
                    complaint.setTenantName(cursor2.getString(cursor2.getColumnIndex("full_name")));
                }
                cursor2.close();
                // Added after both lookups, so each bean is complete when it goes into the list,
                // and the list keeps the query's order.
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }

            sqLiteDatabase.close();
        }
        return complaints;
    }

    /**
     * Same per-row worker and tenant lookups as the category filter method, but selects on status
     * alone.
     */
    public ArrayList<Complaint> getRecordsByStatus(String Status)
    {
        Cursor cursor = null;
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();

            String query = "select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where comp.status=? " +
                    "order by comp.ID desc";
            cursor = sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(Status)});

            Cursor cursor1,cursor2;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setId(cursor.getString(cursor.getColumnIndex("ID")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setWorker_completed_image(cursor.getString(cursor.getColumnIndex("worker_completed_image")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                String query1 = "select worker_name from Worker  where Worker_ID=? ";
                cursor1= sqLiteDatabase.rawQuery(query1,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("worker_id")))});
                for (cursor1.moveToFirst(); !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setWorker_name(cursor1.getString(cursor1.getColumnIndex("worker_name")));

                }
                cursor1.close();
                String query3 = "select * from user  where UserID=?";
                cursor2= sqLiteDatabase.rawQuery(query3,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});
                for (cursor2.moveToFirst();
                     !cursor2.isAfterLast(); cursor2.moveToNext())
                {
                    complaint.setTenantName(cursor2.getString(cursor2.getColumnIndex("full_name")));
                }
                cursor2.close();
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }

            sqLiteDatabase.close();
        }
        return complaints;
    }


    /**
     * Filters on status and on the complaint's owner, highest ID first.
     */
    public ArrayList<Complaint> getRecordsByStatusByUserID(String Status,  String userID)
    {
        Cursor cursor = null;
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();


            String query = "select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where comp.status=? " +
                    "and user_id=? order by comp.ID desc";
            // Arguments bind in order: Status to comp.status, then userID to user_id.
            cursor = sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(Status), String.valueOf(userID)});
            Cursor cursor1,cursor2;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setId(cursor.getString(cursor.getColumnIndex("ID")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setWorker_completed_image(cursor.getString(cursor.getColumnIndex("worker_completed_image")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                String query1 = "select worker_name from Worker  where Worker_ID=? ";
                cursor1= sqLiteDatabase.rawQuery(query1,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("worker_id")))});
                for (cursor1.moveToFirst(); !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setWorker_name(cursor1.getString(cursor1.getColumnIndex("worker_name")));

                }
                cursor1.close();
                String query3 = "select * from user  where UserID=?";
                cursor2= sqLiteDatabase.rawQuery(query3,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});
                for (cursor2.moveToFirst();
                     !cursor2.isAfterLast(); cursor2.moveToNext())
                {
                    complaint.setTenantName(cursor2.getString(cursor2.getColumnIndex("full_name")));
                }
                cursor2.close();
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }

            sqLiteDatabase.close();
        }
        return complaints;
    }

    /**
     * Overload of getRecordsByStatus that also requires comp.category to equal the one given
     * category ID.
     */
    public ArrayList<Complaint> getRecordsByStatus(String Status,String CategoryID)
    {
        Cursor cursor = null;
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();

            String query = "select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where comp.status=? and comp.category=? " +
                    "order by comp.ID desc";
            cursor = sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(Status), String.valueOf(CategoryID)});
            // Debug output showing the two filter values; the executed query binds them as
            // parameters.
            System.out.println("status query==select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where comp.status='"
                    +Status+"' and comp.category='"+CategoryID+"'");
            Cursor cursor1,cursor2;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setId(cursor.getString(cursor.getColumnIndex("ID")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setWorker_completed_image(cursor.getString(cursor.getColumnIndex("worker_completed_image")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                String query1 = "select worker_name from Worker  where Worker_ID=? ";
                cursor1= sqLiteDatabase.rawQuery(query1,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("worker_id")))});
                for (cursor1.moveToFirst(); !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setWorker_name(cursor1.getString(cursor1.getColumnIndex("worker_name")));

                }
                cursor1.close();
                String query3 = "select * from user  where UserID=?";
                cursor2= sqLiteDatabase.rawQuery(query3,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});
                for (cursor2.moveToFirst();
                     !cursor2.isAfterLast(); cursor2.moveToNext())
                {
                    complaint.setTenantName(cursor2.getString(cursor2.getColumnIndex("full_name")));
                }
                cursor2.close();
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }

            sqLiteDatabase.close();
        }
        return complaints;
    }

    /**
     * Lists every complaint assigned to the given worker, whatever its status, lowest ID first
     * because this query has no desc. It looks up tenant names but not the worker name.
     */
    public ArrayList<Complaint> getRecordsByStatusWorkerWise(String WorkerID)
    {
        Cursor cursor = null;
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();

            String query = "select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where  comp.worker_id=? " +
                    "order by comp.ID";
            cursor = sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(WorkerID)});
            Cursor cursor1;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setId(cursor.getString(cursor.getColumnIndex("ID")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setWorker_completed_image(cursor.getString(cursor.getColumnIndex("worker_completed_image")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                // Only the tenant lookup runs per row here; the worker is already fixed by the
                // filter.
                String query2 = "select * from user  where UserID=?";
                cursor1= sqLiteDatabase.rawQuery(query2,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});

                for (cursor1.moveToFirst();
                     !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setTenantName(cursor1.getString(cursor1.getColumnIndex("full_name")));
                }
                cursor1.close();
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }

            sqLiteDatabase.close();
        }
        return complaints;
    }


    /**
     * Overload that adds a status condition to the worker filter; it also returns rows in
     * ascending ID order.
     */
    public ArrayList<Complaint> getRecordsByStatusWorkerWise(String WorkerID,String Status)
    {
        Cursor cursor = null;
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();


            String query = "select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where  comp.worker_id=? and comp.status=? " +
                    "order by comp.ID";
            // Arguments bind in order: WorkerID to comp.worker_id, then Status to comp.status.
            cursor = sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(WorkerID), String.valueOf(Status)});
            System.out.println("query======select comp.*,cat.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID where  comp.worker_id='"
                    +WorkerID+"' and comp.status='"+Status+"'");
            Cursor cursor1;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setId(cursor.getString(cursor.getColumnIndex("ID")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setWorker_completed_image(cursor.getString(cursor.getColumnIndex("worker_completed_image")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                String query2 = "select * from user  where UserID=?";
                cursor1= sqLiteDatabase.rawQuery(query2,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});

                for (cursor1.moveToFirst();
                     !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setTenantName(cursor1.getString(cursor1.getColumnIndex("full_name")));
                }
                cursor1.close();
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }

            sqLiteDatabase.close();
        }
        return complaints;
    }

    /**
     * Returns the highest Complaint ID as a string, or null when the table is empty and the loop
     * never runs.
     */
    public String getLstRecordID()
    {
        Cursor cursor = null;
        String last_id = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();

            // Ordering by ID descending with limit 1 leaves at most one row, so the loop body runs
            // zero or one time.
            cursor = sqLiteDatabase.rawQuery(
                    "select ID from Complaint order by ID desc Limit 1", null);
            for (cursor.moveToFirst();
                 !cursor.isAfterLast(); cursor.moveToNext())
            {
                last_id = cursor.getString(cursor.getColumnIndex("ID"));
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }


            sqLiteDatabase.close();
        }
        return last_id;

    }

    /**
     * Returns the complaint with the given ID inside a list, which is empty when no row has that
     * ID or its category is missing from Category. It is the only read here that fills photos 2 to
     * 4, the worker comment and the worker ID.
     */
    public ArrayList<Complaint> getRecordsByID(String ID)
    {
        Cursor cursor = null;
        ArrayList<Complaint> complaints = null;
        try
        {
            sqLiteDatabase = databaseHelper.getReadableDatabase();
            complaints = new ArrayList<Complaint>();
            // left join so complaints without an assigned worker are returned too
            String queryetail = "select comp.*,cat.*,w.* from Complaint comp inner join Category cat ON comp.category=cat.CategoryID left join Worker w ON " +
                    "w.Worker_ID=comp.worker_id where comp.ID=? order by comp.ID";
            cursor = sqLiteDatabase.rawQuery(queryetail,new String[]{String.valueOf(ID)});

            // Debug output only; the text printed is not the SQL executed above.
            System.out.println("query===select comp.*,cat.*,w.worker_name from Complaint comp inner join Category cat ON comp.category=cat.CategoryID inner join Worker w ON " +
                    "w.Worker_Id=comp.worker_id where ID='"+ID+"'");

            Cursor cursor1;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                Complaint complaint = new Complaint();
                complaint.setCategory(cursor.getString(cursor.getColumnIndex("category_name")));
                complaint.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                complaint.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                complaint.setPhoto2(cursor.getString(cursor.getColumnIndex("photo2")));
                complaint.setPhoto3(cursor.getString(cursor.getColumnIndex("photo3")));
                complaint.setPhoto4(cursor.getString(cursor.getColumnIndex("photo4")));
                complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
                complaint.setCategory_id(cursor.getString(cursor.getColumnIndex("category")));
                complaint.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                // Worker columns come from the joined Worker row, so these values are null when no
                // worker matches the complaint.
                complaint.setWorker_name(cursor.getString(cursor.getColumnIndex("worker_name")));
                complaint.setWorkerID(cursor.getString(cursor.getColumnIndex("Worker_ID")));
                complaint.setWorker_comment(cursor.getString(cursor.getColumnIndex("worker_comment")));
                complaint.setUser_review(cursor.getString(cursor.getColumnIndex("user_review")));
                complaint.setWorker_completed_image(cursor.getString(cursor.getColumnIndex("worker_completed_image")));
                complaint.setComplaintUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                // Tenant name is looked up per row, as in the list methods; at most one row is
                // expected since the filter is on ID.
                String query1 = "select * from user  where UserID=?";
                cursor1= sqLiteDatabase.rawQuery(query1,new String[]{
                        String.valueOf(cursor.getString(cursor.getColumnIndex("user_id")))});
                for (cursor1.moveToFirst();
                     !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    complaint.setTenantName(cursor1.getString(cursor1.getColumnIndex("full_name")));
                }
                cursor1.close();
                complaints.add(complaint);
            }
        }
        finally
        {
            if (null!=cursor)
            {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
        return complaints;
    }

    /**
     * Deletes the row with the given ID and returns true whenever execSQL completes, whether or
     * not a row matched, because execSQL reports no row count.
     */
    public boolean deleteByID(String ID)
    {
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        try
        {
            // The ID is bound through the Object array rather than spliced into the statement
            // text.
            sqLiteDatabase.execSQL("DELETE FROM Complaint WHERE ID = ?", new Object[]{String.valueOf(ID)});

        }
        finally
        {
            sqLiteDatabase.close();
        }
        return true;
    }

    /**
     * Rewrites category, description, photo and status of one complaint and returns how many rows
     * changed, which is 0 when no row has the given ID.
     */
    public int updatePending(String Category,String Description,String Photo,String Status,String id)
    {
        int id1 = 0;
        try
        {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("category", Category);
            cv.put("description", Description);
            cv.put("photo", Photo);
            cv.put("status", Status);

            id1 = sqLiteDatabase.update("Complaint", cv, "ID = ?  ", new String[]{String.valueOf(id)});

        }
        finally
        {

            sqLiteDatabase.close();
        }
        return id1;
    }
    /**
     * Sets the assigned worker and the status in a single update, so both change together. Returns
     * the number of rows changed.
     */
    public int updateAssign(String Status,String WorkerID,String id)
    {
        int id1 = 0;
        System.out.println("workerid=="+WorkerID);
        try
        {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("worker_id", WorkerID);
            cv.put("status", Status);

            id1 = sqLiteDatabase.update("Complaint", cv, "ID = ?  ", new String[]{String.valueOf(id)});

        }
        finally
        {

            sqLiteDatabase.close();
        }
        return id1;
    }
    /**
     * Stores the worker's result for one complaint: the new status, a comment and the completed
     * photo, which getRecordsByID and the status list queries read back.
     */
    public int updateByWorker(String Status,String id,String WorkerComment,String WorkerPhoto)
    {
        int id1 = 0;
        try
        {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("status", Status);
            cv.put("worker_comment", WorkerComment);
            cv.put("worker_completed_image", WorkerPhoto);

            id1 = sqLiteDatabase.update("Complaint", cv, "ID = ?  ", new String[]{String.valueOf(id)});

        }
        finally
        {

            sqLiteDatabase.close();
        }
        return id1;
    }
    /**
     * Stores only the user's review; the status and the other columns stay as they are.
     */
    public int updateFixedStatusbyUser(String id,String Review)
    {
        int id1 = 0;
        try
        {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("user_review", Review);

            id1 = sqLiteDatabase.update("Complaint", cv, "ID = ?  ", new String[]{String.valueOf(id)});

        }
        finally
        {

            sqLiteDatabase.close();
        }
        return id1;
    }
    /**
     * Sets a new status and removes the assignment by writing an empty string, not NULL, into
     * worker_id, so getRecordsByStatusWorkerWise called with the former non-empty worker ID no
     * longer returns this complaint.
     */
    public int updatePendingStatusbyUser(String id,String Status)
    {
        int id1 = 0;
        try
        {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("status", Status);
            cv.put("worker_id", "");

            id1 = sqLiteDatabase.update("Complaint", cv, "ID = ?  ", new String[]{String.valueOf(id)});

        }
        finally
        {

            sqLiteDatabase.close();
        }
        return id1;
    }
}
