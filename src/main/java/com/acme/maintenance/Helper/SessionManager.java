/*
 * Wraps the app's private SharedPreferences file named by PREF_NAME as typed getter and setter
 * pairs, one per stored value, covering login state, user ids, tokens, list filter strings and UI
 * choices. The constructor opens the file and keeps one Editor, which every setter reuses and
 * commits right away, so each change is written before the setter returns. Getters read straight
 * from the preferences and fall back to a fixed default when a key has never been written.
 * logoutUser clears the login-related subset of keys in a single commit.
 */
package com.acme.maintenance.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = 0;
	/**
	 * Key whose getter returns "0" rather than null when nothing has been stored under it.
	 */
	public static final String TOKEN_SAVE_SERVER = "PushToken";
	// Shared preferences file name
	private static final String PREF_NAME = "Maintenance";
	// All Shared Preferences Keys
	public String isLogin = "isLogin";
	public String goatCount = "goatCount";
	public String Firstname = "firstname";
	/**
	 * The key text includes the trailing semicolon, so any other code reading this entry has to
	 * use this field rather than retype the name.
	 */
	public String MobileNo = "mobileno;";
	public String Password = "password";
	/**
	 * Key "userid", used by getUserID, setUserID and logoutUser; it differs from KeyUserId
	 * ("userId") only in letter case, and the two are kept as separate entries.
	 */
	public String userID = "userid";
	public String GUID = "GUID";
	public static String API_DOMAIN_URL = "ApiDomainUrl";
	public static final String EMAIL = "Email";
	public static final String DateActivityLog = "DateActivityLog";
	public static final String FIREBASE_PUSH_TOKEN = "FireBasePushToken";
	public static final String KEY_ACCESS_TOKEN = "accessToken";
	private static final String KeyUserId = "userId";

	// Editor for Shared preferences
	SharedPreferences.Editor editor;
	// Shared Preferences
	SharedPreferences pref;

	/**
	 * Mode 0 is the app-private mode; the Editor taken here lives as long as this object, so all
	 * setters on one instance share it and each commit writes whatever it holds at that moment.
	 */
	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public String getApiDomainUrl() {
		return pref.getString(API_DOMAIN_URL, null);
	}

	public void setApiDomainUrl(String ApiDomainUrl) {
		editor.putString(API_DOMAIN_URL, ApiDomainUrl);
		editor.commit();
	}

	/**
	 * Tab index defaults to 1, not 0, when none has been saved.
	 */
	public int getSelectedTab() {
		return pref.getInt("SelectedTab", 1);
	}

	public void setSelectedTab(int SelectedTab) {
		editor.putInt("SelectedTab", SelectedTab);
		editor.commit();
	}

	public String getPendingFilterString() {
		return pref.getString("PendingFilterString", null);
	}

	public void setPendingFilterString(String PendingFilterString) {
		editor.putString("PendingFilterString", PendingFilterString);
		editor.commit();
	}

	public void setAssignedFilterString(String AssignedFilterString) {
		editor.putString("AssignedFilterString", AssignedFilterString);
		editor.commit();
	}

	public String getAssignedFilterString() {
		return pref.getString("AssignedFilterString", null);
	}

	public void setWIPFilterString(String WIPFilterString) {
		editor.putString("WIPFilterString", WIPFilterString);
		editor.commit();
	}

	public String getLoginWorkerID() {
		return pref.getString("LoginWorkerID", null);
	}

	public void setLoginWorkerID(String LoginWorkerID) {
		editor.putString("LoginWorkerID", LoginWorkerID);
		editor.commit();
	}

	public String getWIPFilterString() {
		return pref.getString("WIPFilterString", null);
	}

	public void setCompletedFilterString(String CompletedFilterString) {
		editor.putString("CompletedFilterString", CompletedFilterString);
		editor.commit();
	}

	public String getCompletedFilterString() {
		return pref.getString("CompletedFilterString", null);
	}

	public String getCurrentStatusID() {
		return pref.getString("StatusID", null);
	}

	public void setCurrentStatusID(String StatusID) {
		editor.putString("StatusID", StatusID);
		editor.commit();
	}

	public String getCurrentCategoryName() {
		return pref.getString("CategoryName", null);
	}

	public void setCurrentCategoryName(String CategoryName) {
		editor.putString("CategoryName", CategoryName);
		editor.commit();
	}

	public String getGUID() {
		return pref.getString(GUID, null);
	}

	/**
	 * The parameter shadows the key field, so this.GUID is needed to write under the key "GUID"
	 * instead of under the passed value.
	 */
	public void setGUID(String GUID) {
		editor.putString(this.GUID, GUID);
		editor.commit();
	}

	/**
	 * Returns an empty string, not null, when no user id is stored, which is also the result after
	 * logoutUser.
	 */
	public String getUserID() {
		return pref.getString(userID, "");
	}

	public void setFirebasePushToken(String FireBasePushToken) {

		editor.putString(FIREBASE_PUSH_TOKEN, FireBasePushToken);
		editor.commit();
	}

	public String getFirebasePushToken() {
		return pref.getString(FIREBASE_PUSH_TOKEN, null);
	}

	public String getKeyUserId() {
		return pref.getString(KeyUserId, null);
	}

	public void setKeyUserId(String KeyUserId) {
		// Qualified with the class name because the parameter shadows the private key constant.
		editor.putString(SessionManager.KeyUserId, KeyUserId);
		editor.commit();
	}

	public String getEMAIL() {
		return pref.getString(EMAIL, null);
	}

	public void setEMAIL(String Email) {
		editor.putString(EMAIL, Email);
		editor.commit();
	}

	public void setTokenSaveServer(String TokenSaveServer) {

		editor.putString(TOKEN_SAVE_SERVER, TokenSaveServer);
		editor.commit();
	}

	/**
	 * Default "0" when setTokenSaveServer has never been called or the entry was removed.
	 */
	public String getTokenSaveServer() {
		return pref.getString(TOKEN_SAVE_SERVER, "0");
	}

	public void setUserID(String userId) {
		editor.putString(userID, userId);
		editor.commit();
	}

	public String getPassword() {
		return pref.getString(Password, "");
	}

	/**
	 * Stores the value returned by PasswordHash.hash instead of the argument, so getPassword
	 * returns that stored form rather than the text passed in.
	 */
	public void setPassword(String password) {
		editor.putString(Password, PasswordHash.hash(password));
		editor.commit();
	}

	public String getFirstname() {
		return pref.getString(Firstname, "");
	}

	public void setFirstname(String firstname) {
		editor.putString(Firstname, firstname);
		editor.commit();
	}

	public String getMobileNo() {
		return pref.getString(MobileNo, "");
	}

	public void setMobileNo(String mobileNo) {
		editor.putString(MobileNo, mobileNo);
		editor.commit();
	}

	public boolean isLogin() {
		return pref.getBoolean(isLogin, false);
	}

	public void setLogin(boolean isLogin) {
		// this.isLogin names the key field; the bare name is the boolean parameter.
		editor.putBoolean(this.isLogin, isLogin);
		editor.commit();
	}

	/**
	 * A third user-id entry under "user_ID", separate from "userid" and "userId"; logoutUser does
	 * not touch it.
	 */
	public String getUser_ID() {
		return pref.getString("user_ID", null);
	}

	public void setUser_ID(String user_ID) {
		editor.putString("user_ID", user_ID);
		editor.commit();
	}

	public int getUserType() {
		return pref.getInt("user_type", 0);
	}

	public void setUserType(int usertype) {
		editor.putInt("user_type", usertype);
		editor.commit();
	}

	public int getGoatCount() {
		return pref.getInt(goatCount, 0);
	}

	public void setGoatCount(int count) {
		editor.putInt(goatCount, count);
		editor.commit();
	}

	public String getExpenseServiceDate() {
		return pref.getString("servicedate", null);
	}

	public void setExpenseServiceDate(String servicedate) {
		editor.putString("servicedate", servicedate);
		editor.commit();
	}

	/**
	 * Language code defaults to "mr" until one is saved.
	 */
	public String getLanguage() {
		return pref.getString("language", "mr");
	}

	public void setLanguage(String language) {
		editor.putString("language", language);
		editor.commit();
	}

	public String getDateActivityLog() {
		return pref.getString(DateActivityLog, null);
	}

	public void setDateActivityLog(String DateActivityLog) {
		// Class-qualified because the parameter shadows the key constant of the same name.
		editor.putString(SessionManager.DateActivityLog, DateActivityLog);
		editor.commit();
	}

	public String getKeyAccessToken() {
		return pref.getString(KEY_ACCESS_TOKEN, null);
	}

	public void setKeyAccessToken(String KeyAccessToken) {
		editor.putString(KEY_ACCESS_TOKEN, KeyAccessToken);
		editor.commit();
	}

	/**
	 * Passing null to putString removes the key, so the first five lines clear the same way as
	 * remove; the strings "userid" and "Email" match the userID and EMAIL keys. GUID, firstname,
	 * user_ID, the push tokens, filters and other settings survive, so they are still present for
	 * the next login.
	 */
	public void logoutUser() {
		editor.putString("userid", null);
		editor.putString("tagno", null);
		editor.putString("Email", null);
		editor.putString("farmid", null);
		editor.putString(MobileNo, null);
		editor.remove(isLogin);
		editor.remove(KEY_ACCESS_TOKEN);
		editor.remove(Password);
		editor.remove(KeyUserId);
		editor.commit();

	}
}
