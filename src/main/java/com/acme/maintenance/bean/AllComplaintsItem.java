/*
 * Carries one row of category-level complaint data: a category id and name plus
 * No_PendingComplaints, No_AssignComplaints and No_WIPComplaints values, each reached through a
 * plain getter and setter with no checks.
 */
package com.acme.maintenance.bean;

public class AllComplaintsItem {
	/**
	 * All five fields are package-private Strings that start null, and no value is parsed here, so
	 * callers must convert numeric-looking ones.
	 */
	String Categoryid, Category_name, No_PendingComplaints,  No_AssignComplaints, No_WIPComplaints; 
	public String getCategoryid() {
		return Categoryid;
	}
	public void setCategoryid(String categoryid) {
		Categoryid = categoryid;
	}
	public String getCategory_name() {
		return Category_name;
	}
	public void setCategory_name(String category_name) {
		Category_name = category_name;
	}
	public String getNo_PendingComplaints() {
		return No_PendingComplaints;
	}
	public void setNo_PendingComplaints(String no_PendingComplaints) {
		No_PendingComplaints = no_PendingComplaints;
	}
	public String getNo_AssignComplaints() {
		return No_AssignComplaints;
	}
	public void setNo_AssignComplaints(String no_AssignComplaints) {
		No_AssignComplaints = no_AssignComplaints;
	}
	public String getNo_WIPComplaints() {
		return No_WIPComplaints;
	}
	public void setNo_WIPComplaints(String no_WIPComplaints) {
		No_WIPComplaints = no_WIPComplaints;
	}	
	

}
