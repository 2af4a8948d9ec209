/*
 * Holds one category's id and name; the complaint form shows the name in its spinner and saves the
 * id.
 */
package com.acme.maintenance.bean;

public class Category {

	String Category_id, Category_name;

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
}
