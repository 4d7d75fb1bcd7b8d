/*
 * Serializable description of one topic: ids, text fields, static and animated cover images,
 * profit, update time, status, the owning MemberInfo and lists of TagItem and VideoItem. Besides
 * plain accessors it has a copy constructor that takes over only the basic fields and leaves
 * profit, updateTime, tags and videos at null or 0, so a copy starts without earnings, timing or
 * content lists.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class FindTopicItem implements Serializable{

	/**
	 * Fixed serialVersionUID keeps serialized copies compatible; serializing an instance also
	 * serializes member, tags and videos, so their types must be serializable whenever these
	 * fields are non-null.
	 */
	private static final long serialVersionUID = -1567308214264439412L;
	private long id;
	private long memberId;
	private String name;
	private String title;
	private String description;
	private String cover;//专题封面
	private String coverGif;//动态封面
	private String profit;//专题收益
	private long updateTime;
	private int  status;
	private MemberInfo member;//用户信息
	private ArrayList<TagItem> tags;//标签名称列表
	private ArrayList<VideoItem> videos;//视频列表
	
	public String getCover() {
		return cover;
	}

	public String getCoverGif() {
		return coverGif;
	}
	
	public String getDescription() {
		return description;
	}
	
	public long getId() {
		return id;
	}

	public MemberInfo getMember() {
		return member;
	}

	public long getMemberId() {
		return memberId;
	}
	
	public String getName() {
		return name;
	}
	
	public String getProfit() {
		return profit;
	}
	
	public int getStatus() {
		return status;
	}

	public ArrayList<TagItem> getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public ArrayList<VideoItem> getVideos() {
		return videos;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
	
	public void setCoverGif(String cover_gif) {
		this.coverGif = cover_gif;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMember(MemberInfo member) {
		this.member = member;
	}
	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTags(ArrayList<TagItem> tags) {
		this.tags = tags;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVideos(ArrayList<VideoItem> videos) {
		this.videos = videos;
	}

	/**
	 * Needed explicitly because declaring the copy constructor removes Java's implicit no-arg
	 * constructor, and new FindTopicItem() relies on this one.
	 */
	public FindTopicItem() {
	}

	// 复制基本信息，不含收益、标签、视频列表和时间
	public FindTopicItem(FindTopicItem targetItem) {
		// A null targetItem throws NullPointerException here, before any field is assigned.
		id = targetItem.getId();
		memberId = targetItem.getMemberId();
		name = targetItem.getName();
		title = targetItem.getTitle();
		description = targetItem.getDescription();
		cover = targetItem.getCover();
		coverGif = targetItem.getCoverGif();
		status = targetItem.getStatus();
		// member is copied by reference, so the copy and the source share one MemberInfo and
		// changes through either show in both.
		member = targetItem.getMember();
	}
}
