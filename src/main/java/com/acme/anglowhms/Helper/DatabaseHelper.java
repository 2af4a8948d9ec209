/*
 * Creates and seeds the app's SQLite database through SQLiteOpenHelper, shared as one process-wide
 * instance. The first time the database is opened, onCreate builds the Complaint, Category,
 * Worker, ComplaintLog and user tables and fills them through the Insert helpers. The order of
 * those inserts fixes the autoincrement IDs that later seed rows refer to by string. Links between
 * tables are plain TEXT columns with no foreign keys, so those IDs must line up by insertion
 * order. Opening an existing database stored at a lower version runs onUpgrade instead, which
 * hands the database to PasswordHash.hashStoredPasswords.
 */
package com.acme.anglowhms.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.acme.maintenance.Helper.PasswordHash;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the single helper; it is set on the first getInstance call and reused after that.
     */
    private static DatabaseHelper databaseHelper;
    Context context;

    /**
     * Fixes the database file name and schema version 2; raising the version makes
     * SQLiteOpenHelper call onUpgrade on devices that already hold an older database.
     */
    private DatabaseHelper(Context context) {
        super(context, "Maintenance_app", null , 2);

    }


    /**
     * Synchronized so that two threads making the first call cannot build two helpers. Only the
     * context passed on the first call is used; later context arguments are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context){
        if(databaseHelper == null){
            databaseHelper = new DatabaseHelper(context);
        }

        return databaseHelper;
    }

    /**
     * SQLiteOpenHelper calls this only when the database does not yet exist, and runs it inside a
     * transaction, so an exception in any step leaves no tables behind.
     */
    public void onCreate(SQLiteDatabase db)
    {
        System.out.println("DatabaseHelper on create") ;


        // Every column except ID is TEXT, and dates are stored as yyyy-MM-dd strings so that they
        // sort in time order as text.
        String createTable = "create table Complaint(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "category TEXT," +
                "photo TEXT," +
                "description TEXT," +
                "date TEXT," +
                "worker_id TEXT," +
                "status TEXT," +
                "worker_comment TEXT," +
                "photo2 TEXT," +
                "photo3 TEXT," +
                "photo4 TEXT," +
                "worker_completed_image TEXT," +
                "user_review TEXT," +
                "user_id TEXT)";

        db.execSQL(createTable);

        String createCategoryTable = "create table Category(CategoryID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "category_name TEXT)";

        db.execSQL(createCategoryTable);

        String createWorkerTable = "create table Worker(Worker_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "worker_name TEXT," +
                "category_id TEXT," +
                "username TEXT," +
                "password TEXT)";

        db.execSQL(createWorkerTable);

        // Holds one row per status step of a complaint; log_complaintID points to Complaint.ID as
        // text, and log_time uses yyyy-MM-dd HH:mm:ss.
        String createComplaintLogTable = "create table ComplaintLog(ComplaintLogID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "log_complaintID TEXT," +
                "log_category TEXT," +
                "log_photo TEXT," +
                "log_description TEXT," +
                "log_date TEXT," +
                "log_worker_id TEXT," +
                "log_status TEXT," +
                "log_worker_comment TEXT," +
                "log_photo2 TEXT," +
                "log_photo3 TEXT," +
                "log_photo4 TEXT," +
                "log_worker_completed_image TEXT," +
                "log_user_review TEXT," +
                "log_time TEXT," +
                "user_id TEXT)";

        db.execSQL(createComplaintLogTable);

        String createUserTable = "create table user(UserID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "full_name TEXT," +
                "dob TEXT," +
                "username TEXT," +
                "password TEXT," +
                "Gender TEXT)";

        db.execSQL(createUserTable);

        // These rows get CategoryID 1 to 4 in this order (Plumbing 1 ... Cleaning 4). The category
        // values in Worker and Complaint rows are these numbers, so reordering these lines changes
        // what the seed rows mean.
        InsertIntoCategory(db, "Plumbing");
        InsertIntoCategory(db, "Carpentry");
        InsertIntoCategory(db, "Electricity");
        InsertIntoCategory(db, "Cleaning");


        // Becomes Complaint ID 1 because the table is empty at this point. The arguments are
        // category 1, the description, no photo, the date, Pending status, no worker and user 1;
        // the log row below uses "1" to match that ID.
        InsertIntoComplaints(db, "1","Description1","","2019-08-06","Pending", "" , "1");
        // date format = yyyy-MM-dd HH:mm:ss

        InsertIntoComplaintLogs(db,"1" , "1" , "Description1"  , "" , "2019-08-06" , "Pending" ,
                "","2019-08-06 10:07:00");

        // Becomes Complaint ID 2; its log row below uses "2".
        InsertIntoComplaints(db, "1","Description1 Description1","","2019-08-07","Pending", "" , "1");
        InsertIntoComplaintLogs(db,"2" , "1" , "Description1 Description1"  , "" , "2019-08-07" , "Pending" , "","2019-08-07 10:00:00");


        // Becomes Complaint ID 3. Its two log rows record each status it went through, Pending and
        // then Assigned, with the same timestamp.
        InsertIntoComplaints(db, "2","Description2","","2019-08-07","Assigned", "3" , "2");

        InsertIntoComplaintLogs(db,"3" , "2" , "Description2"  , "" , "2019-08-07" , "Pending" , "3","2019-08-07 01:20:00");
        InsertIntoComplaintLogs(db,"3" , "2" , "Description2"  , "" , "2019-08-07" , "Assigned" , "3","2019-08-07 01:20:00");



        // Becomes Complaint ID 4 and gets one log row per status up to Completed: three rows.
        InsertIntoComplaints(db, "4","Description3","","2019-08-09","Completed", "8" , "1");


        InsertIntoComplaintLogs(db,"4" , "4" , "Description3"  , "" , "2019-08-09" , "Pending" , "8","2019-08-09 01:20:00");
        InsertIntoComplaintLogs(db,"4" , "4" , "Description3"  , "" , "2019-08-09" , "Assigned" , "8","2019-08-09 01:20:00");
        InsertIntoComplaintLogs(db,"4" , "4" , "Description3"  , "" , "2019-08-09" , "Completed" , "8","2019-08-09 01:20:00");

        // Becomes Complaint ID 5 and gets one log row per status up to WIP.
        InsertIntoComplaints(db, "2","Description4","","2019-08-10","WIP", "4" , "1");

        InsertIntoComplaintLogs(db,"5" , "2" , "Description4"  , "" , "2019-08-10" , "Pending" , "4","2019-08-10 10:00:15");
        InsertIntoComplaintLogs(db,"5" , "2" , "Description4"  , "" , "2019-08-10" , "Assigned" , "4","2019-08-10 10:00:15");
        InsertIntoComplaintLogs(db,"5" , "2" , "Description4"  , "" , "2019-08-10" , "WIP" , "4","2019-08-10 10:00:15");


        // Becomes Complaint ID 6 and gets log rows for Pending and Assigned.
        InsertIntoComplaints(db, "2","Description2","","2019-08-07","Assigned", "5" , "2");
        InsertIntoComplaintLogs(db,"6" , "2" , "Description2"  , "" , "2019-08-07" , "Pending" , "5","2019-08-07 11:00:15");
        InsertIntoComplaintLogs(db,"6" , "2" , "Description2"  , "" , "2019-08-07" , "Assigned" , "5","2019-08-07 11:00:15");



        // Workers get Worker_ID 1 to 12 in this order, and the worker_id values on the seed
        // complaints refer to these IDs. The third argument is a CategoryID from above; each
        // password seed equals its username before it is hashed.
        InsertIntoWorker(db, "Plumbing contractor1", "1", "plumbing_contractor1","plumbing_contractor1");
        InsertIntoWorker(db, "Plumbing contractor2 ", "1", "plumbing_contractor2","plumbing_contractor2");

        InsertIntoWorker(db, "Carpentry contractor1", "2", "carpentry_contractor1","carpentry_contractor1");
        InsertIntoWorker(db, "Carpentry contractor2", "2", "carpentry_contractor2","carpentry_contractor2");
        InsertIntoWorker(db, "Carpentry contractor3", "2", "carpentry_contractor3","carpentry_contractor3");
        InsertIntoWorker(db, "Carpentry contractor4", "2", "carpentry_contractor4","carpentry_contractor4");
        InsertIntoWorker(db, "Carpentry contractor5", "2", "carpentry_contractor5","carpentry_contractor5");

        InsertIntoWorker(db, "Electricity contractor1", "3", "electricity_contractor1","electricity_contractor1");
        InsertIntoWorker(db, "Electricity contractor2", "3", "electricity_contractor2","electricity_contractor2");
        InsertIntoWorker(db, "Electricity contractor3", "3", "electricity_contractor3","electricity_contractor3");

        InsertIntoWorker(db, "Cleaning contractor1", "4", "cleaning_contractor1","cleaning_contractor1");
        InsertIntoWorker(db, "Cleaning contractor2", "4", "cleaning_contractor2","cleaning_contractor2");
        InsertIntoWorker(db, "Cleaning contractor3", "4", "cleaning_contractor3","cleaning_contractor3");


        // Users get UserID 1 and 2, which the seed complaints carry as user_id. The arguments
        // follow the method's order (name, dob, gender, username, password), not the column order.
        InsertIntoUser(db,"tenant1","1994-10-10", "Male" , "tenant1" , "tenant1"  );
        InsertIntoUser(db,"tenant2","1990-10-05", "Male" , "tenant2" , "tenant2"  );


    }

    /**
     * Stores the result of PasswordHash.hash(pwd), not pwd itself. The return value of db.insert
     * is ignored; a failed insert returns -1 without throwing, so a failure here goes unnoticed.
     */
    public void InsertIntoWorker(SQLiteDatabase db, String name, String category , String uName,String pwd)
    {
        ContentValues cv=new ContentValues();

        cv.put("category_id", category);
        cv.put("worker_name",name);
        cv.put("username", uName);
        cv.put("password",PasswordHash.hash(pwd));

        db.insert("Worker",null,cv);


    }

    /**
     * The parameter order (gender before username) differs from the table's column order; the keys
     * in cv, not the positions, decide which column gets each value.
     */
    public void InsertIntoUser(SQLiteDatabase db, String name, String dob , String gender,String uName,String pwd)
    {
        ContentValues cv=new ContentValues();

        cv.put("full_name",name);
        cv.put("dob",dob);
        cv.put("Gender", gender);
        cv.put("username",uName);
        cv.put("password",PasswordHash.hash(pwd));

        db.insert("user",null,cv);


    }

    /**
     * Only seven columns are set; worker_comment, photo2 to photo4, worker_completed_image and
     * user_review stay NULL until some later update writes them.
     */
    public void InsertIntoComplaints(SQLiteDatabase db, String category, String description, String photo, String date , String status  , String worker_id , String user_id)
    {
        ContentValues cv=new ContentValues();

        cv.put("category", category);
        cv.put("description",description);
        cv.put("photo", photo);
        cv.put("date",date);
        cv.put("status",status);
        cv.put("worker_id",worker_id);
        cv.put("user_id",user_id);

        db.insert("Complaint",null,cv);


    }

    public void InsertIntoCategory(SQLiteDatabase db, String name)
    {
        ContentValues cv=new ContentValues();

        cv.put("category_name", name);
        db.insert("Category",null,cv);

    }

    /**
     * Leaves log_worker_comment, the extra photo columns, log_user_review and user_id NULL.
     */
    public void InsertIntoComplaintLogs(SQLiteDatabase db, String log_complaintID,String log_category,
                                        String log_description, String log_photo, String log_date , String log_status  , String log_worker_id ,
                                        String log_time)
    {
        ContentValues cv=new ContentValues();

        cv.put("log_complaintID", log_complaintID);
        cv.put("log_category",log_category);
        cv.put("log_description", log_description);
        cv.put("log_photo",log_photo);
        cv.put("log_date",log_date);
        cv.put("log_status",log_status);
        cv.put("log_worker_id",log_worker_id);
        cv.put("log_time",log_time);

        db.insert("ComplaintLog",null,cv);


    }


    /**
     * Runs when the stored version is lower than 2. It changes no schema and does not rerun
     * onCreate, so no tables or seed rows are added on upgraded installs.
     */
    public void onUpgrade(SQLiteDatabase db,int oldVersion, int newVersion)
    {
        PasswordHash.hashStoredPasswords(db);
    }



}
