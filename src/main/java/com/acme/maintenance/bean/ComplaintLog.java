/*
 * Holds one complaint log entry as four Strings: its own id, the complaint id it refers to, a
 * status and a time.
 */
package com.acme.maintenance.bean;

public class ComplaintLog {
	/**
	 * log_time is kept as a String, so any parsing or ordering by time is left to callers.
	 */
	String ComplaintLogID,log_complaintID,log_status,log_time;

	
	public String getComplaintLogID() {
		return ComplaintLogID;
	}

	public void setComplaintLogID(String complaintLogID) {
		ComplaintLogID = complaintLogID;
	}
	
	public String getLog_complaintID() {
		return log_complaintID;
	}

	public void setLog_complaintID(String log_complaintID) {
		this.log_complaintID = log_complaintID;
	}

	public String getLog_status() {
		return log_status;
	}

	public void setLog_status(String log_status) {
		this.log_status = log_status;
	}

	public String getLog_time() {
		return log_time;
	}

	public void setLog_time(String log_time) {
		this.log_time = log_time;
	}
	
	
	

}
