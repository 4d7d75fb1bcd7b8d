/*
 * Mutable bean that pairs a question id with a chosen option id; both are 0 until set.
 */
package com.vallaria.taptop.model.commit;

public class DetectiveCommitAnswerItem {

    private long optionId;
    private long questionId;

    public long getOptionId() {
        return optionId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
