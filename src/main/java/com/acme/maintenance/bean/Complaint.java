/*
 * Carries one complaint's values, every one as a String, through getters and setters that do no
 * checks or conversions.
 */
package com.acme.maintenance.bean;

public class Complaint {

	/**
	 * Besides the complaint itself the fields cover the tenant, the assigned worker with a comment
	 * and completion image, a review, and three counts. All fields are package-private, so classes
	 * in this package can read them directly.
	 */
	String Id, Category, Category_id, Category_name, Description, Date, Status, Photo, Photo2, Photo3, Photo4, User_review, ComplaintUser_id, TenantName, Worker_name, WorkerID, Worker_comment, Worker_completed_image, No_PendingComplaints, No_AssignComplaints, No_WIPComplaints;

	public String getId() {
		return Id;
	}
	public void setId(String Id) {
		this.Id = Id;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String Category) {
		this.Category = Category;
	}
	public String getCategory_id() {
		return Category_id;
	}
	public void setCategory_id(String Category_id) {
		this.Category_id = Category_id;
	}
	public String getCategory_name() {
		return Category_name;
	}
	public void setCategory_name(String Category_name) {
		this.Category_name = Category_name;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String Description) {
		this.Description = Description;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String Date) {
		this.Date = Date;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String Status) {
		this.Status = Status;
	}
	/**
	 * The first of four photo slots, followed by Photo2 to Photo4, the same count
	 * PostComplaintFragment passes when it inserts a complaint.
	 */
	public String getPhoto() {
		return Photo;
	}
	public void setPhoto(String Photo) {
		this.Photo = Photo;
	}
	public String getPhoto2() {
		return Photo2;
	}
	public void setPhoto2(String Photo2) {
		this.Photo2 = Photo2;
	}
	public String getPhoto3() {
		return Photo3;
	}
	public void setPhoto3(String Photo3) {
		this.Photo3 = Photo3;
	}
	public String getPhoto4() {
		return Photo4;
	}
	public void setPhoto4(String Photo4) {
		this.Photo4 = Photo4;
	}
	public String getUser_review() {
		return User_review;
	}
	public void setUser_review(String User_review) {
		this.User_review = User_review;
	}
	/**
	 * ComplaintUser_id has a setter but no getter, so outside this package it can be set but not
	 * read back.
	 */
	public void setComplaintUser_id(String ComplaintUser_id) {
		this.ComplaintUser_id = ComplaintUser_id;
	}
	public String getTenantName() {
		return TenantName;
	}
	public void setTenantName(String TenantName) {
		this.TenantName = TenantName;
	}
	public String getWorker_name() {
		return Worker_name;
	}
	public void setWorker_name(String Worker_name) {
		this.Worker_name = Worker_name;
	}
	public String getWorkerID() {
		return WorkerID;
	}
	public void setWorkerID(String WorkerID) {
		this.WorkerID = WorkerID;
	}
	public String getWorker_comment() {
		return Worker_comment;
	}
	public void setWorker_comment(String Worker_comment) {
		this.Worker_comment = Worker_comment;
	}
	public String getWorker_completed_image() {
		return Worker_completed_image;
	}
	public void setWorker_completed_image(String Worker_completed_image) {
		this.Worker_completed_image = Worker_completed_image;
	}
	/**
	 * The three counts are strings, so they must be parsed before arithmetic or comparison by
	 * size; as text, "10" sorts before "9".
	 */
	public String getNo_PendingComplaints() {
		return No_PendingComplaints;
	}
	public void setNo_PendingComplaints(String No_PendingComplaints) {
		this.No_PendingComplaints = No_PendingComplaints;
	}
	public String getNo_AssignComplaints() {
		return No_AssignComplaints;
	}
	public void setNo_AssignComplaints(String No_AssignComplaints) {
		this.No_AssignComplaints = No_AssignComplaints;
	}
	public String getNo_WIPComplaints() {
		return No_WIPComplaints;
	}
	public void setNo_WIPComplaints(String No_WIPComplaints) {
		this.No_WIPComplaints = No_WIPComplaints;
	}
}
