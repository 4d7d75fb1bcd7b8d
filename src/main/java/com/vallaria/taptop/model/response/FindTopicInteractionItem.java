/*
 * Serializable record linking a video id to an int interaction code, a long count and a profit
 * value held as a string, with plain accessors and no checks.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;

public class FindTopicInteractionItem implements Serializable {

	/**
	 * Fixed serialVersionUID: changing it makes previously serialized copies fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = -3788830185519047544L;

	private long videoId;
	private int interaction;
	private long count;
	private String profit;
	
	public long getCount() {
		return count;
	}
	public int getInteraction() {
		return interaction;
	}
	public String getProfit() {
		return profit;
	}
	public long getVideoId() {
		return videoId;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public void setInteraction(int interaction) {
		this.interaction = interaction;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}
	
}
