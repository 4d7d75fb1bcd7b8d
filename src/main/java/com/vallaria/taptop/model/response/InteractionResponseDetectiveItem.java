/*
 * Groups a question text with its list of InteractionResponseAnsterItem answers, together with a
 * detective id, an own id, like and dislike counts and an int type, all behind plain accessors.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class InteractionResponseDetectiveItem {
	/**
	 * The getter returns and the setter stores this same list object; it is null until set.
	 */
	private ArrayList<InteractionResponseAnsterItem> answers;
	/**
	 * Four long fields declared on one line; each is 0 when never set.
	 */
	private long detectiveId,id,dislike,like;
	private int type;// 1= 猜侦探的题
	private String question;
	public ArrayList<InteractionResponseAnsterItem> getAnswers() {
		return answers;
	}
	public long getDetectiveId() {
		return detectiveId;
	}
	public long getDislike() {
		return dislike;
	}
	public long getId() {
		return id;
	}
	public long getLike() {
		return like;
	}
	public String getQuestion() {
		return question;
	}
	public int getType() {
		return type;
	}
	public void setAnswers(ArrayList<InteractionResponseAnsterItem> answers) {
		this.answers = answers;
	}
	public void setDetectiveId(long detectiveId) {
		this.detectiveId = detectiveId;
	}
	public void setDislike(long dislike) {
		this.dislike = dislike;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setLike(long like) {
		this.like = like;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setType(int type) {
		this.type = type;
	}

}
