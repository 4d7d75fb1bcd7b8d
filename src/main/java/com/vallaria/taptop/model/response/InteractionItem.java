package com.vallaria.taptop.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape; adding or
 * renaming members makes earlier serialized items unreadable. MemberInfo, OptionItem and
 * AnswerItem values held here must be serializable too.
 */
public class InteractionItem implements Serializable {
	private long id;//题目id
	/**
	 * An int of milliseconds tops out at 2147483647, about 24.8 days of progress.
	 */
	private int showTime;//展示时间，进度条时间，毫秒，视频展示互动的时间
	private String question;//题目
	private ArrayList<OptionItem> options;//选项列表
	private long like;//好感度
	private long dislike;
	private int type;//题目类型
	private MemberInfo member;//发需求的用户
	/**
	 * Holds AnswerItem, a different type from the InteractionResponseAnsterItem list in
	 * InteractionResponseDetectiveItem.
	 */
	private ArrayList<AnswerItem> answers;//回答列表
	private int status;
	private int level;
	private long createTime;
	/**
	 * All id and count fields default to 0 when absent, so 0 cannot be told apart from missing.
	 */
	private long detectiveId;
	/**
	 * @return the answers
	 */
	public ArrayList<AnswerItem> getAnswers() {
		return answers;
	}
	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}
	/**
	 * @return the detectiveId
	 */
	public long getDetectiveId() {
		return detectiveId;
	}
	/**
	 * @return the dislike
	 */
	public long getDislike() {
		return dislike;
	}
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}
	/**
	 * @return the like
	 */
	public long getLike() {
		return like;
	}
	/**
	 * @return the member
	 */
	public MemberInfo getMember() {
		return member;
	}
	/**
	 * @return the options
	 */
	public ArrayList<OptionItem> getOptions() {
		return options;
	}
	/**
	 * @return the question
	 */
	public String getQuestion() {
		return question;
	}
	/**
	 * @return the showTime
	 */
	public int getShowTime() {
		return showTime;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param answers the answers to set
	 */
	public void setAnswers(ArrayList<AnswerItem> answers) {
		this.answers = answers;
	}

	
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param detectiveId the detectiveId to set
	 */
	public void setDetectiveId(long detectiveId) {
		this.detectiveId = detectiveId;
	}
	/**
	 * @param dislike the dislike to set
	 */
	public void setDislike(long dislike) {
		this.dislike = dislike;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * @param like the like to set
	 */
	public void setLike(long like) {
		this.like = like;
	}
	/**
	 * @param member the member to set
	 */
	public void setMember(MemberInfo member) {
		this.member = member;
	}
	/**
	 * @param options the options to set
	 */
	public void setOptions(ArrayList<OptionItem> options) {
		this.options = options;
	}
	/**
	 * @param question the question to set
	 */
	public void setQuestion(String question) {
		this.question = question;
	}
	/**
	 * @param showTime the showTime to set
	 */
	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
}
