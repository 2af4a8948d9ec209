/*
 * Holds the database name and version plus the SQL CREATE TABLE statements for workers, users,
 * categories, complaints and a complaint log. Each statement is built by joining literal
 * fragments, and each fragment ends in a comma or a closing parenthesis, so the joined SQL stays
 * well formed.
 */
package com.acme.anglowhms.Constants;

public interface IDatabase {
    /**
     * The same name appears as the last path segment of the database file that
     * SplashActivity.exportDB copies.
     */
    public static final String DATABASE_NAME = "Maintenance_app";
    public static final int DATABASE_VERSION = 1;


    String CREATE_TABLE_Worker =
            "create table Worker" + "(Worker_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "worker_name TEXT," + "category_id TEXT," + "username TEXT," + "password TEXT)";


    String CREATE_TABLE_User =
            "create table user" + "(UserID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "full_name TEXT," + "dob TEXT," + "username TEXT," + "password TEXT," + "Gender TEXT)";


    String CREATE_TABLE_Category =
            "create table Category" + "(CategoryID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "category_name TEXT)";

    /**
     * worker_id and user_id are TEXT columns, so the links to Worker and user rows are stored as
     * text rather than as typed foreign keys.
     */
    String CREATE_TABLE_Complaint =
            "create table Complaint" + "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "category TEXT," + "photo TEXT," + "description TEXT," + "date TEXT," + "worker_id TEXT," + "status TEXT," + "worker_comment TEXT," + "photo2 TEXT," + "photo3 TEXT," + "photo4 TEXT," + "worker_completed_image TEXT," + "user_review TEXT," + "user_id TEXT)";


    /**
     * ComplaintLog repeats every Complaint column with a log_ prefix and adds log_complaintID and
     * log_time. user_id keeps its plain name. No column is unique apart from the key, so one
     * complaint can gather many log rows.
     */
    String CREATE_TABLE_ComplaintLog =
            "create table ComplaintLog" + "(ComplaintLogID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "log_complaintID TEXT," + "log_category TEXT," + "log_photo TEXT," + "log_description TEXT," + "log_date TEXT," + "log_worker_id TEXT," + "log_status TEXT," + "log_worker_comment TEXT," + "log_photo2 TEXT," + "log_photo3 TEXT," + "log_photo4 TEXT," + "log_worker_completed_image TEXT," + "log_user_review TEXT," + "log_time TEXT,"+"user_id TEXT)";
}
