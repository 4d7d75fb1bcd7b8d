/*
 * Serializable description of one task, made of raw values plus four methods that classify the
 * task and decide whether its cooldown is still running. isH5CountTask and isCountTimeTask read
 * only type, condition and conditionTime. isTimerCountDown and isTimerCountDownNew read
 * finishStatus and the cooldown ints and compare them with a time passed in by the caller.
 * nextHeapTask lets one task point to another of the same type. Only pkg and finishStatus start
 * with non-default values.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;

public class TasksItem implements Serializable {

    /**
     * amount, profit, displayAmount and displayProfit are separate strings; none is derived from
     * another here.
     */
    private String amount;
    private String background;
    private String buttonColor;
    private int buttonHighlight;
    private int condition;
    private int conditionTime;
    private int coolDownTime;
    private int count;
    private String currentTips;
    private String displayAmount;
    private long finishTime;
    private int group;
    private String guide;
    private int heap;
    private int homeDisplay;
    private int homeIndex;
    private String href;
    private String icon;
    private long id;
    private int index;
    /**
     * lastIntervalTime only affects isTimerCountDown; isTimerCountDownNew ignores it.
     */
    private int lastIntervalTime;
    private String name;
    private String profit;
    private int progressBar;
    private String ruleUrl;
    private String summary;
    private String tips;
    private String titleColor;
    private int type;
    private WithdrawConfig withdrawConfig;
    private String displayProfit;
    private String groupName;
    /**
     * Starts as an empty string, so a new instance returns a non-null value from getPkg until
     * setPkg is given null.
     */
    private String pkg = "";
    private int groupIndex;
    /**
     * Link to another TasksItem, null unless set. Because it is the same type, a chain can be
     * followed by calling getNextHeapTask repeatedly until it returns null. The field is not
     * transient, so serializing a task also writes the task it links to.
     */
    private TasksItem nextHeapTask;
    /**
     * Defaults to 1, which both countdown methods treat as the only status that needs the time
     * check. Any other value makes them return true at once.
     */
    private int finishStatus = 1;


    /**
     * True only when type is exactly 60 and condition is positive. For example, type 60 with
     * condition 0 gives false.
     */
    public boolean isH5CountTask() {
       return type == 60 && condition > 0;
    }

    /**
     * 判断是否是检查时间的任务
     * @return true 是  false 否
     */
    public boolean isCountTimeTask() {

        // Either branch is enough: conditionTime positive with condition exactly 0, or type 13
        // whatever the other fields hold. For example, type 13 with condition 5 gives true, while
        // type 2 with conditionTime 30 and condition 1 gives false.
        return (conditionTime > 0 && condition == 0) || type ==13;
    }

    /**
     * 通过时间判断是否还在倒计时
     */
    public boolean isTimerCountDown(long s) {

        // Any finishStatus other than 1 counts as still counting down, before any arithmetic is
        // done.
        if (finishStatus != 1) {
            return true;
        }


        // The end point is coolDownTime minus lastIntervalTime, computed in int and then widened
        // to long.
        long endtime = coolDownTime - lastIntervalTime;
        // s is divided by 1000 with truncation, so a millisecond clock becomes whole seconds. For
        // example, coolDownTime 1000, lastIntervalTime 100 and s 850500 give endtime 900, curTime
        // 850 and second 50, so the result is true.
        long curTime = s/1000;
        long second = endtime - curTime;
        // A remaining value of exactly zero returns false, so the countdown ends at the boundary
        // second.
        return second > 0;

    }

    /**
     * Same test as isTimerCountDown, but the end point is coolDownTime alone, without subtracting
     * lastIntervalTime. The finishStatus check comes after the arithmetic but still overrides it.
     * For example, coolDownTime 900 and s 900999 give curTime 900 and second 0, so the result is
     * false when finishStatus is 1.
     */
    public boolean isTimerCountDownNew(long s) {

        long endtime = coolDownTime;
        long curTime = s/1000;
        long second = endtime - curTime;

        if(finishStatus != 1) {
            return true;
        }

        return second > 0;
    }

    public String getAmount() {
        return amount;
    }

    public String getBackground() {
        return background;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public int getButtonHighlight() {
        return buttonHighlight;
    }

    public int getCondition() {
        return condition;
    }

    public int getConditionTime() {
        return conditionTime;
    }

    public int getCoolDownTime() {
        return coolDownTime;
    }

    public int getCount() {
        return count;
    }


    public String getCurrentTips() {
        return currentTips;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public String getDisplayProfit() {
        return displayProfit;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getGroup() {
        return group;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGuide() {
        return guide;
    }

    public int getHeap() {
        return heap;
    }

    public int getHomeDisplay() {
        return homeDisplay;
    }

    public int getHomeIndex() {
        return homeIndex;
    }

    public String getHref() {
        return href;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getLastIntervalTime() {
        return lastIntervalTime;
    }

    public String getName() {
        return name;
    }

    public TasksItem getNextHeapTask() {
        return nextHeapTask;
    }

    public String getPkg() {
        return pkg;
    }

    public String getProfit() {
        return profit;
    }

    public int getProgressBar() {
        return progressBar;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getSummary() {
        return summary;
    }


    public String getTips() {
        return tips;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getType() {
        return type;
    }

    public WithdrawConfig getWithdrawConfig() {
        return withdrawConfig;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonHighlight(int buttonHighlight) {
        this.buttonHighlight = buttonHighlight;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setConditionTime(int conditionTime) {
        this.conditionTime = conditionTime;
    }

    public void setCoolDownTime(int coolDownTime) {
        this.coolDownTime = coolDownTime;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public void setCurrentTips(String currentTips) {
        this.currentTips = currentTips;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public void setDisplayProfit(String displayProfit) {
        this.displayProfit = displayProfit;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setHeap(int heap) {
        this.heap = heap;
    }

    public void setHomeDisplay(int homeDisplay) {
        this.homeDisplay = homeDisplay;
    }

    public void setHomeIndex(int homeIndex) {
        this.homeIndex = homeIndex;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLastIntervalTime(int lastIntervalTime) {
        this.lastIntervalTime = lastIntervalTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setNextHeapTask(TasksItem taskItem) {
        this.nextHeapTask = taskItem;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProgressBar(int progressBar) {
        this.progressBar = progressBar;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWithdrawConfig(WithdrawConfig withdrawConfig) {
        this.withdrawConfig = withdrawConfig;
    }
}
