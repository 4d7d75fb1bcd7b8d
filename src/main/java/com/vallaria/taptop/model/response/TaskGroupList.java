/*
 * Holds twelve task groups, each in its own nullable field with a plain getter and setter. No
 * field depends on another and no setter checks its argument, so any group that was never set
 * stays null and readers must test for that before use.
 */
package com.vallaria.taptop.model.response;

/**
 * The task groups of the task page, one field per group key of the server's answer.
 */
public class TaskGroupList {
    /**
     * The getters and setters below follow the field names as written, so the underscored names
     * such as chain_novice_withdraw, ad_video and back_flow give accessors like
     * getChain_novice_withdraw.
     */
    private TasksGroup stick;
    private TasksGroup withdraw;
    private TasksGroup game;
    private TasksGroup quiz;
    private TasksGroup daily;
    private TasksGroup h5;
    private TasksGroup chain_novice_withdraw;
    private TasksGroup ad_video;
    private TasksGroup chip;
    private TasksGroup novice;
    private TasksGroup back_flow;
    private TasksGroup banner;

    /**
     * Each getter hands back the stored group itself, not a copy, so a change one caller makes to
     * it is seen by every other reader of this list.
     */
    public TasksGroup getStick() {
        return stick;
    }

    public void setStick(TasksGroup stick) {
        this.stick = stick;
    }

    public TasksGroup getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(TasksGroup withdraw) {
        this.withdraw = withdraw;
    }

    public TasksGroup getGame() {
        return game;
    }

    public void setGame(TasksGroup game) {
        this.game = game;
    }

    public TasksGroup getQuiz() {
        return quiz;
    }

    public void setQuiz(TasksGroup quiz) {
        this.quiz = quiz;
    }

    public TasksGroup getDaily() {
        return daily;
    }

    public void setDaily(TasksGroup daily) {
        this.daily = daily;
    }

    public TasksGroup getH5() {
        return h5;
    }

    public void setH5(TasksGroup h5) {
        this.h5 = h5;
    }

    public TasksGroup getChain_novice_withdraw() {
        return chain_novice_withdraw;
    }

    public void setChain_novice_withdraw(TasksGroup chain_novice_withdraw) {
        this.chain_novice_withdraw = chain_novice_withdraw;
    }

    public TasksGroup getAd_video() {
        return ad_video;
    }

    public void setAd_video(TasksGroup ad_video) {
        this.ad_video = ad_video;
    }

    public TasksGroup getChip() {
        return chip;
    }

    public void setChip(TasksGroup chip) {
        this.chip = chip;
    }

    public TasksGroup getNovice() {
        return novice;
    }

    public void setNovice(TasksGroup novice) {
        this.novice = novice;
    }

    public TasksGroup getBack_flow() {
        return back_flow;
    }

    public void setBack_flow(TasksGroup back_flow) {
        this.back_flow = back_flow;
    }

    public TasksGroup getBanner() {
        return banner;
    }

    public void setBanner(TasksGroup banner) {
        this.banner = banner;
    }

}
