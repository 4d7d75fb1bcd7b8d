/*
 * Serializable summary tying a video id to a count, a join figure and an int type, with plain
 * accessors.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;

public class InteractionSummaryInfo implements Serializable {
	/**
	 * Fixed serialVersionUID: changing it makes previously serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 2649524035585093859L;
	private long videoId, count, join;
	private int type;
	
	public long getCount() {
		return count;
	}
	public long getJoin() {
		return join;
	}
	public int getType() {
		return type;
	}
	public long getVideoId() {
		return videoId;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public void setJoin(long join) {
		this.join = join;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}
	
}
