/*
 * Wraps a list of CategorySubItem from the model package as the data of a BaseResponse; data is
 * null until set.
 */
package com.vallaria.taptop.model.response;

import com.vallaria.taptop.model.CategorySubItem;

import java.util.ArrayList;

public class HomeResponse extends BaseResponse {
	private ArrayList<CategorySubItem> data;

	public ArrayList<CategorySubItem> getData() {
		return data;
	}

	public void setData(ArrayList<CategorySubItem> data) {
		this.data = data;
	}
}
