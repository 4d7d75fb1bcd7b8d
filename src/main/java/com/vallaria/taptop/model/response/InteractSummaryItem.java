/*
 * Summary of one interaction type with server figures (type, count, join, coin, timestamps)
 * alongside _pri local state fields. The copy constructor takes type, count, join and coin only,
 * so timestamps is also left null in the copy, as are the interaction list and every other _pri
 * field (false or 0).
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class InteractSummaryItem {
	private int type;
	private long count;
	private long join;
	/**
	 * coin is a double, while the other figures are long counts.
	 */
	private double coin;

	/**
	 * The getter returns and the setter stores this same array object, so a caller editing the
	 * array changes this item too.
	 */
	private int[] timestamps;

	private boolean inquestion_pri;//是否着急回答

	private int timestamp_pri;//时间戳

	private boolean isAnswered_pri;//用户是否回答

	private boolean isJumped_pri;//是否跳过

	private ArrayList<VideoInteractionItem> interactionItems_pri;

	public double getCoin() {
		return coin;
	}
	public long getCount() {
		return count;
	}
	public ArrayList<VideoInteractionItem> getInteractionItems_pri() {
		return interactionItems_pri;
	}
	public long getJoin() {
		return join;
	}
	public int getTimestamp_pri() {
		return timestamp_pri;
	}

	public int[] getTimestamps() {
		return timestamps;
	}

	public int getType() {
		return type;
	}
	public boolean isAnswered_pri() {
		return isAnswered_pri;
	}
	public boolean isInquestion_pri() {
		return inquestion_pri;
	}

	public boolean isJumped_pri() {
		return isJumped_pri;
	}

	/**
	 * The setters and getters drop the is prefix of the field name: setAnswered_pri writes
	 * isAnswered_pri and isAnswered_pri() reads it; isJumped_pri follows the same pattern.
	 */
	public void setAnswered_pri(boolean isAnswered_pri) {
		this.isAnswered_pri = isAnswered_pri;
	}
	public void setCoin(double coin) {
		this.coin = coin;
	}
	public void setCount(long count) {
		this.count = count;
	}

	public void setInquestion_pri(boolean inquestion_pri) {
		this.inquestion_pri = inquestion_pri;
	}

	public void setInteractionItems_pri(
			ArrayList<VideoInteractionItem> interactionItems_pri) {
		this.interactionItems_pri = interactionItems_pri;
	}

	public void setJoin(long join) {
		this.join = join;
	}

	public void setJumped_pri(boolean isJumped_pri) {
		this.isJumped_pri = isJumped_pri;
	}

	public void setTimestamp_pri(int timestamp_pri) {
		this.timestamp_pri = timestamp_pri;
	}

	public void setTimestamps(int[] timestamps) {
		this.timestamps = timestamps;
	}

	public void setType(int type) {
		this.type = type;
	}
	public InteractSummaryItem() {
	}
	// 只复制服务端汇总字段，不含 _pri 本地状态
	public InteractSummaryItem(InteractSummaryItem interactSummaryItem) {
		// A null interactSummaryItem throws NullPointerException here.
		type = interactSummaryItem.getType();
		count = interactSummaryItem.getCount();
		join = interactSummaryItem.getJoin();
		coin = interactSummaryItem.getCoin();
	}
	
}
