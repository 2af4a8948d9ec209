/*
 * Keeps login state, user details, list filter strings, tokens and app settings in one
 * SharedPreferences file named by PREF_NAME. Each getter and setter pair reads or writes a single
 * key, held either in a constant or in a field. Every setter commits at once through the one
 * editor made in the constructor, so the value is stored before the call returns. Getters fall
 * back to a per-key default when the key is absent: mostly null, sometimes an empty string, zero
 * or a fixed value. logoutUser clears a chosen subset of keys in one commit.
 */
package com.acme.anglowhms.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.acme.maintenance.Helper.PasswordHash;

public class SessionManager {

    // Shared preferences file name
    private static final String PREF_NAME = "Maintenance";
    public static String API_DOMAIN_URL = "ApiDomainUrl";
    public static final String FIREBASE_PUSH_TOKEN = "FireBasePushToken";

    private static final String KeyUserId = "userId";
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String EMAIL = "Email";
    public static final String TOKEN_SAVE_SERVER = "PushToken";
    public static final String DateActivityLog = "DateActivityLog";


    /**
     * The single editor shared by every setter. Puts are staged on it and written by the commit
     * each setter issues right after, so a put left uncommitted by one call would go out with the
     * next commit.
     */
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the file is private to this app.
     */
    int PRIVATE_MODE = 0;
    SharedPreferences pref;

    /**
     * Key names kept as public instance fields rather than constants, so each instance carries its
     * own copy. They are used by the matching getters and setters and by logoutUser.
     */
    public String isLogin = "isLogin";
    public String goatCount = "goatCount";
    public String Firstname = "firstname";
    public String MobileNo = "mobileno;";
    public String Password = "password";
    public String userID = "userid";

    public String GUID = "GUID";


    /**
     * Every instance opens the same file by name, so a value written through one SessionManager is
     * read by any other.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public String getApiDomainUrl() {
        return pref.getString(API_DOMAIN_URL, null);
    }

    public void setApiDomainUrl(String ApiDomainUrlValue) {
        editor.putString(API_DOMAIN_URL, ApiDomainUrlValue);
        editor.commit();
    }

    //TabLayout Selected Tab
    public int getSelectedTab() {
        // When no tab has been stored, tab 1 is reported, not 0.
        return pref.getInt("SelectedTab", 1);
    }


    public void setSelectedTab(int getSelectedTabValue) {
        editor.putInt("SelectedTab", getSelectedTabValue);
        editor.commit();
    }

    private static final String Filter_PendingValue_String = "PendingFilterString";

    /**
     * Returns null until setPendingFilterString has stored a value; the assigned, WIP, completed,
     * status and category getters behave the same way for their own keys.
     */
    public String getPendingFilterString() {
        return pref.getString(Filter_PendingValue_String, null);
    }


    public void setPendingFilterString(String FilterValue) {
        editor.putString(Filter_PendingValue_String, FilterValue);
        editor.commit();
    }

    private static final String Filter_AssignedValue_String = "AssignedFilterString";

    public void setAssignedFilterString(String FilterValue) {
        editor.putString(Filter_AssignedValue_String, FilterValue);
        editor.commit();
    }

    public String getAssignedFilterString() {
        return pref.getString(Filter_AssignedValue_String, null);
    }


//WIPFilterValueString

    private static final String Filter_WIPValue_String = "WIPFilterString";


    private static final String LoginWorkerID = "LoginWorkerID";

    public String getLoginWorkerID() {
        return pref.getString(LoginWorkerID, null);
    }


    public void setLoginWorkerID(String FilterValue) {
        editor.putString(LoginWorkerID, FilterValue);
        editor.commit();
    }


    public void setWIPFilterString(String FilterValue) {
        editor.putString(Filter_WIPValue_String, FilterValue);
        editor.commit();
    }

    public String getWIPFilterString() {
        return pref.getString(Filter_WIPValue_String, null);
    }

    //CompletedFilterStringValue

    private static final String Filter_CompletedValue_String = "CompletedFilterString";

    public void setCompletedFilterString(String FilterValue) {
        editor.putString(Filter_CompletedValue_String, FilterValue);
        editor.commit();
    }

    public String getCompletedFilterString() {
        return pref.getString(Filter_CompletedValue_String, null);
    }


//StatusID

    private static final String Filter_StatusID_String = "StatusID";

    public String getCurrentStatusID() {
        return pref.getString(Filter_StatusID_String, null);
    }


    public void setCurrentStatusID(String FilterValue) {
        editor.putString(Filter_StatusID_String, FilterValue);
        editor.commit();
    }


//CategoryName

    private static final String Filter_CategoryName_String = "CategoryName";

    public String getCurrentCategoryName() {
        return pref.getString(Filter_CategoryName_String, null);
    }


    public void setCurrentCategoryName(String FilterValue) {
        editor.putString(Filter_CategoryName_String, FilterValue);
        editor.commit();
    }

    public String getGUID() {
        return pref.getString(GUID, null);
    }


    public void setGUID(String FilterValue) {
        editor.putString(GUID, FilterValue);
        editor.commit();
    }


    // User ID

    /**
     * Get stored session data
     */
    public String getUserID() {
        // Reads the "userid" key, which is separate from the "userId" key behind getKeyUserId and
        // the "user_ID" key behind getUser_ID, because preference keys are case-sensitive; the
        // three getters can therefore return different values. Returns "" rather than null when
        // unset.
        return pref.getString(userID, "");
    }



    public void setFirebasePushToken(String FirebasePushToken) {
        editor.putString(FIREBASE_PUSH_TOKEN, FirebasePushToken);
        editor.commit();
    }

    public String getFirebasePushToken() {
        return pref.getString(FIREBASE_PUSH_TOKEN, null);
    }

    public String getKeyUserId() {
        return pref.getString(KeyUserId, null);
    }

    public void setKeyUserId(String UserID) {
        editor.putString(KeyUserId, UserID);
        editor.commit();
    }


    public String getEMAIL() {
        return pref.getString(EMAIL, null);
    }

    public void setEMAIL(String Email) {
        editor.putString(EMAIL, Email);
        editor.commit();
    }

    public void setTokenSaveServer(String saveServer) {
        editor.putString(TOKEN_SAVE_SERVER, saveServer);
        editor.commit();
    }

    public String getTokenSaveServer() {
        // Defaults to the string "0" when nothing has been saved, so callers get a non-null value
        // before the first save.
        return pref.getString(TOKEN_SAVE_SERVER, "0");
    }

    public void setUserID(String userId) {
        editor.putString(userID, userId);
        editor.commit();
    }

    /**
     * Returns the stored hash written by setPassword, never the plain text passed there, or an
     * empty string if none is stored.
     */
    public String getPassword() {
        return pref.getString(Password, "");
    }

    public void setPassword(String sPassword) {
        // Only the result of PasswordHash.hash is written, so a later input must be hashed the
        // same way before it is compared with getPassword.
        editor.putString(Password, PasswordHash.hash(sPassword));
        editor.commit();
    }


    public String getFirstname() {
        return pref.getString(Firstname, "");
    }


    public void setFirstname(String Firstname1) {
        editor.putString(Firstname, Firstname1);
        editor.commit();
    }

    public String getMobileNo() {
        return pref.getString(MobileNo, "");
    }

    public void setMobileNo(String MobileNo1) {
        editor.putString(MobileNo, MobileNo1);
        editor.commit();
    }


    /**
     * Get stored session data
     */

    public boolean isLogin() {
        // False both when the flag was never set and after logoutUser has removed it.
        return pref.getBoolean(isLogin, false);

    }

    public void setLogin(boolean isLoginn) {
        editor.putBoolean(isLogin, isLoginn);
        editor.commit();
    }

    private static final String UserId = "user_ID";

    public String getUser_ID() {
        return pref.getString(UserId, null);
    }


    public void setUser_ID(String User_ID) {
        editor.putString(UserId, User_ID);
        editor.commit();
    }


    private static final String UserType = "user_type";


    public int getUserType() {
        // Returns 0 both when nothing is stored and when 0 was stored, so callers cannot tell the
        // two apart; getGoatCount behaves the same.
        return pref.getInt(UserType, 0);
    }

    public void setUserType(int typeIndex) {
        editor.putInt(UserType, typeIndex);
        editor.commit();
    }

    public int getGoatCount() {
        return pref.getInt(goatCount, 0);
    }


    public void setGoatCount(int count) {
        editor.putInt(goatCount, count);
        editor.commit();
    }


    private static final String ServiceDate = "servicedate";

    public String getExpenseServiceDate() {
        return pref.getString(ServiceDate, null);
    }


    public void setExpenseServiceDate(String ServiceDate_data) {
        editor.putString(ServiceDate, ServiceDate_data);
        editor.commit();
    }

    //Language Code===
    private static final String Language = "language";

    public String getLanguage() {
        // Falls back to "mr" when no language has been chosen.
        return pref.getString(Language, "mr");
    }


    public void setLanguage(String Language_data) {
        editor.putString(Language, Language_data);
        editor.commit();
    }


    // DateActivityLog

    public String getDateActivityLog() {
        return pref.getString(DateActivityLog, null);
    }


    public void setDateActivityLog(String data) {
        editor.putString(DateActivityLog, data);
        editor.commit();
    }


    /**
     * Holds the same string as the public KEY_ACCESS_TOKEN, so both constants name one entry, and
     * logoutUser removes it.
     */
    private static final String AccessToken = "accessToken";

    public String getKeyAccessToken() {
        return pref.getString(AccessToken, null);
    }


    public void setKeyAccessToken(String data) {
        editor.putString(AccessToken, data);
        editor.commit();
    }



    /**
     * Clears only the listed keys and writes them in a single commit. GUID, the filter strings,
     * language, user type, goat count, push token and the "user_ID" entry all remain after logout.
     */
    public void logoutUser() {
        // Passing null to putString removes the key, so these lines act like the remove calls
        // below, and getUserID then returns its default "". "Email" is the same key as EMAIL.
        // "tagno" and "farmid" are cleared even though no method in this class reads them.
        editor.putString(userID, null);
        editor.putString("tagno", null);
        editor.putString("Email", null);
        editor.putString("farmid", null);
        editor.putString(MobileNo, null);
        editor.remove(isLogin);
        editor.remove(AccessToken);
        editor.remove(Password);
        editor.remove(KeyUserId);

        editor.commit();
    }
}
