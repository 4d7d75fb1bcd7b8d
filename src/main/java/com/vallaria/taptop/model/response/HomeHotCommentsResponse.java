/*
 * Wraps a list of CommentsItem entries as the data of a BaseResponse; data is null until set.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class HomeHotCommentsResponse extends BaseResponse {
	private ArrayList<CommentsItem> data;

	public ArrayList<CommentsItem> getData() {
		return data;
	}

	public void setData(ArrayList<CommentsItem> data) {
		this.data = data;
	}
}
