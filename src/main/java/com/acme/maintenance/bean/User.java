/*
 * Carries UserID, Fname, Dob, Username, Password and Gender as strings. Only UserID has a getter;
 * the other fields can be set from anywhere but read only from within this package.
 */
package com.acme.maintenance.bean;

public class User {

	String UserID, Fname, Dob, Username, Password, Gender;

	public String getUserID() {
		return UserID;
	}
	public void setUserID(String UserID) {
		this.UserID = UserID;
	}
	public void setFname(String Fname) {
		this.Fname = Fname;
	}
	public void setDob(String Dob) {
		this.Dob = Dob;
	}
	public void setUsername(String Username) {
		this.Username = Username;
	}
	public void setPassword(String Password) {
		this.Password = Password;
	}
	public void setGender(String Gender) {
		this.Gender = Gender;
	}
}
