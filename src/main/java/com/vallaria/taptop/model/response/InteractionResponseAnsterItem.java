/*
 * Holds one answer record: detective, own, question, guess and vote ids, a long choice, int
 * choiced and right values and the answer text, all behind plain accessors with no checks.
 */
package com.vallaria.taptop.model.response;

public class InteractionResponseAnsterItem {
	/**
	 * Four ids are declared on one line; each is 0 when never set, so 0 cannot be told apart from
	 * an absent id.
	 */
	private long detectiveId,id,questionId,guessId;
	/**
	 * choiced and right are int codes rather than booleans, and this class does not interpret
	 * them.
	 */
	private int choiced;
	private int right;
	/**
	 * choice is a long kept separately from the int choiced.
	 */
	private long choice;
	private long voteId;
	
	private String answer;//回答的内容
	public String getAnswer() {
		return answer;
	}
	public long getChoice() {
		return choice;
	}
	public int getChoiced() {
		return choiced;
	}
	public long getDetectiveId() {
		return detectiveId;
	}
	public long getGuessId() {
		return guessId;
	}
	public long getId() {
		return id;
	}
	public long getQuestionId() {
		return questionId;
	}
	public int getRight() {
		return right;
	}
	public long getVoteId() {
		return voteId;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setChoice(long choice) {
		this.choice = choice;
	}
	public void setChoiced(int choiced) {
		this.choiced = choiced;
	}
	public void setDetectiveId(long detectiveId) {
		this.detectiveId = detectiveId;
	}
	public void setGuessId(long guessId) {
		this.guessId = guessId;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	public void setRight(int right) {
		this.right = right;
	}
	public void setVoteId(long voteId) {
		this.voteId = voteId;
	}

}
