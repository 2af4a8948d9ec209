/*
 * Holds a worker's login credentials, identity, category link and a NoOftask value as seven plain
 * Strings, with getters and setters that pass values in and out unchanged.
 */
package com.acme.maintenance.bean;

public class Worker {

	/**
	 * Fields are package-private, so classes in this package can read or write them directly
	 * without going through the accessors.
	 */
	String Username, Password,worker_id, worker_name, category_id, category_name, NoOftask;
	

	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getPassword() {
		return Password;
	}
	/**
	 * Stores the value exactly as passed, so any encoding or checking must happen before this
	 * call.
	 */
	public void setPassword(String password) {
		Password = password;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getNoOftask() {
		return NoOftask;
	}
	public void setNoOftask(String noOftask) {
		NoOftask = noOftask;
	}
	public String getWorker_id() {
		return worker_id;
	}
	public void setWorker_id(String worker_id) {
		this.worker_id = worker_id;
	}
	public String getWorker_name() {
		return worker_name;
	}
	public void setWorker_name(String worker_name) {
		this.worker_name = worker_name;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	
	

	
	
	
}
