/*
 * Opens the app's local SQLite database through one shared helper, creating five tables and
 * filling them with demo rows the first time the database file is created. SQLiteOpenHelper drives
 * the lifecycle: it calls onCreate when no database file exists and onUpgrade when the stored
 * version is below 2. The insert helpers are called from onCreate with the database it is handed.
 * Rows are linked only by integer IDs stored as TEXT, so the order of the seed calls decides which
 * IDs the complaint, log and worker rows point at.
 */
package com.acme.maintenance.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    Context context;


    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private  static DatabaseHelper databaseHelper = null;


    /**
     * Name "Maintenance_app", default cursor factory, schema version 2. Raising the version is
     * what makes SQLiteOpenHelper run onUpgrade on devices that already hold the file.
     */
    private DatabaseHelper(Context context) {
        super(context, "Maintenance_app" , null,2);
}
    // Single shared instance for the whole app.
    public static synchronized DatabaseHelper getInstance(Context context) {
        // Only the Context from the first call is used; later calls return the existing helper and
        // ignore their argument. The method is synchronized so two threads racing on the first
        // call cannot build two helpers.
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }       return databaseHelper;
    }
    /**
     * SQLiteOpenHelper runs onCreate inside a transaction, so if any statement below throws, the
     * tables and seed rows are rolled back together.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("DatabaseHelper on create");
        // Every column except the AUTOINCREMENT keys is TEXT. That includes references such as
        // category, worker_id and user_id, which hold the numeric IDs of Category, Worker and user
        // rows as strings.
        db.execSQL("create table Complaint(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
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
                "user_id TEXT)");
        db.execSQL("create table Category(CategoryID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "category_name TEXT)");
        db.execSQL("create table Worker(Worker_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "worker_name TEXT," +
                "category_id TEXT," +
                "username TEXT," +
                "password TEXT)");
        // Holds one row per status a complaint passes through. log_complaintID holds the Complaint
        // ID as text, so a complaint that went Pending, Assigned, Completed has three log rows.
        db.execSQL("create table ComplaintLog(ComplaintLogID INTEGER PRIMARY KEY AUTOINCREMENT," +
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
                "user_id TEXT)");
        db.execSQL("create table user(UserID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "full_name TEXT," +
                "dob TEXT," +
                "username TEXT," +
                "password TEXT," +
                "Gender TEXT)");

        // Seed data
        InsertIntoCategory(db,"Plumbing");
        // On the fresh table the four categories receive IDs 1 to 4 in insertion order, Plumbing
        // being 1 and Cleaning 4. The complaint and worker seeds below refer to them by those
        // numbers.
        InsertIntoCategory(db,"Carpentry");
        InsertIntoCategory(db,"Electricity");
        InsertIntoCategory(db,"Cleaning");

        // Complaints get IDs 1 to 6 in the order of these calls, and the first argument of each
        // InsertIntoComplaintLogs call repeats that ID. Moving a complaint call without
        // renumbering its logs attaches the logs to the wrong complaint. Columns not passed, such
        // as photo2 or worker_comment, stay NULL.
        InsertIntoComplaints(db,"1","Description1","","2019-08-06","Pending","","1");
        InsertIntoComplaintLogs(db,"1","1","Description1","","2019-08-06","Pending","","2019-08-06 10:07:00");// pending

        InsertIntoComplaints(db,"1","Description1 Description1","","2019-08-07","Pending","","1");
        InsertIntoComplaintLogs(db,"2","1","Description1 Description1","","2019-08-07","Pending","","2019-08-07 10:00:00"); //pending

        InsertIntoComplaints(db,"2","Description2","","2019-08-07","Assigned","3","2");
        InsertIntoComplaintLogs(db,"3","2","Description2","","2019-08-07","Pending","3","2019-08-07 01:20:00"); //Pending
        // Each status step gets its own log row with the same time. Complaint 3 ends at Assigned,
        // matching the status stored on its Complaint row.
        InsertIntoComplaintLogs(db,"3","2","Description2","","2019-08-07","Assigned","3","2019-08-07 01:20:00"); //Assigned

        InsertIntoComplaints(db,"4","Description3","","2019-08-09","Completed","8","1");
        InsertIntoComplaintLogs(db,"4","4","Description3","","2019-08-09","Pending","8","2019-08-09 01:20:00"); //Pending
        InsertIntoComplaintLogs(db,"4","4","Description3","","2019-08-09","Assigned","8","2019-08-09 01:20:00");//Assigned
        InsertIntoComplaintLogs(db,"4","4","Description3","","2019-08-09","Completed","8","2019-08-09 01:20:00");//Completed

        InsertIntoComplaints(db,"2","Description4","","2019-08-10","WIP","4","1");
        InsertIntoComplaintLogs(db,"5","2","Description4","","2019-08-10","Pending","4","2019-08-10 10:00:15");//Pending
        InsertIntoComplaintLogs(db,"5","2","Description4","","2019-08-10","Assigned","4","2019-08-10 10:00:15");//Assigned
        InsertIntoComplaintLogs(db,"5","2","Description4","","2019-08-10","WIP","4","2019-08-10 10:00:15");//WIP

        InsertIntoComplaints(db,"2","Description2","","2019-08-07","Assigned","5","2");
        InsertIntoComplaintLogs(db,"6","2","Description2","","2019-08-07","Pending","5","2019-08-07 11:00:15"); //Pending
        InsertIntoComplaintLogs(db,"6","2","Description2","","2019-08-07","Assigned","5","2019-08-07 11:00:15"); //Assigned


        // Workers take IDs 1 to 13 in this order: category 1 owns workers 1-2, category 2 workers
        // 3-7, category 3 workers 8-10 and category 4 workers 11-13. The worker_id values in the
        // complaint seeds above refer to these IDs; for example, worker "3" is the first carpentry
        // row.
        InsertIntoWorker(db,"Plumbing contractor1","1","plumbing_contractor1","plumbing_contractor1");
        InsertIntoWorker(db,"Plumbing contractor2 ","1","plumbing_contractor2","plumbing_contractor2");
        InsertIntoWorker(db,"Carpentry contractor1","2","carpentry_contractor1","carpentry_contractor1");
        InsertIntoWorker(db,"Carpentry contractor2","2","carpentry_contractor2","carpentry_contractor2");
        InsertIntoWorker(db,"Carpentry contractor3","2","carpentry_contractor3","carpentry_contractor3");
        InsertIntoWorker(db,"Carpentry contractor4","2","carpentry_contractor4","carpentry_contractor4");
        InsertIntoWorker(db,"Carpentry contractor5","2","carpentry_contractor5","carpentry_contractor5");
        InsertIntoWorker(db,"Electricity contractor1","3","electricity_contractor1","electricity_contractor1");
        InsertIntoWorker(db,"Electricity contractor2","3","electricity_contractor2","electricity_contractor2");
        InsertIntoWorker(db,"Electricity contractor3","3","electricity_contractor3","electricity_contractor3");
        InsertIntoWorker(db,"Cleaning contractor1","4","cleaning_contractor1","cleaning_contractor1");
        InsertIntoWorker(db,"Cleaning contractor2","4","cleaning_contractor2","cleaning_contractor2");
        InsertIntoWorker(db,"Cleaning contractor3","4","cleaning_contractor3","cleaning_contractor3");


        // Argument order is name, date of birth, gender, username, password, matching
        // InsertIntoUser's parameters. The two users receive IDs 1 and 2, which the complaint
        // seeds use as user_id.
        InsertIntoUser(db,"tenant1","1994-10-10","Male","tenant1","tenant1");
        InsertIntoUser(db,"tenant2","1990-10-05","Male","tenant2","tenant2");



    }
    /**
     * The password is stored as the value PasswordHash.hash returns for it, not as passed in; the
     * other values go in unchanged. The row ID returned by insert is not used.
     */
    public void InsertIntoWorker( SQLiteDatabase myDatabase, String WorkerName,String CatId,String Username, String Password) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("category_id",CatId);
        contentValues.put("worker_name",WorkerName);
        contentValues.put("username",Username);
        contentValues.put("password",PasswordHash.hash(Password));

        myDatabase.insert("Worker",null,contentValues);
    }
    /**
     * Writes one user row, passing the password through PasswordHash.hash as InsertIntoWorker
     * does.
     */
    public void InsertIntoUser( SQLiteDatabase myDatabase, String full_name,String Date,String Gender,String Username, String Password) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("full_name",full_name);
        contentValues.put("dob",Date);
        contentValues.put("Gender",Gender);
        contentValues.put("username",Username);
        contentValues.put("password",PasswordHash.hash(Password));

        myDatabase.insert("user",null,contentValues);
    }

    /**
     * Fills only seven Complaint columns. The ID comes from AUTOINCREMENT, and the remaining
     * photo, comment and review columns are left NULL.
     */
    public void InsertIntoComplaints( SQLiteDatabase myDatabase, String CatId, String CompDes, String CompPhoto, String CompDate,String CompStatus,String workerId,String UserId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("category",CatId);
        contentValues.put("description",CompDes);
        contentValues.put("photo",CompPhoto);
        contentValues.put("date",CompDate);
        contentValues.put("status",CompStatus);
        contentValues.put("worker_id",workerId);
        contentValues.put("user_id",UserId);

        myDatabase.insert("Complaint",null,contentValues);
    }
    public void InsertIntoCategory( SQLiteDatabase myDatabase, String CategoryName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("category_name",CategoryName);

        myDatabase.insert("Category",null,contentValues);
    }
    /**
     * Stores a snapshot of a complaint plus the time of the status change. The log's user_id and
     * its extra photo, comment and review columns are not set, so they stay NULL.
     */
    public void InsertIntoComplaintLogs( SQLiteDatabase myDatabase, String CompId, String CatId, String CompDes, String CompPhoto, String CompDate,String CompStatus,String workerId,String logTime) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("log_complaintID",CompId);
        contentValues.put("log_category",CatId);
        contentValues.put("log_description",CompDes);
        contentValues.put("log_photo",CompPhoto);
        contentValues.put("log_date",CompDate);
        contentValues.put("log_status",CompStatus);
        contentValues.put("log_worker_id",workerId);
        contentValues.put("log_time",logTime);


        myDatabase.insert("ComplaintLog",null,contentValues);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onUpgrade issues no schema statements itself. Moving to version 2 only hands the open
        // database to PasswordHash.hashStoredPasswords, inside the transaction SQLiteOpenHelper
        // opens for upgrades.
        PasswordHash.hashStoredPasswords(db);
    }


}
