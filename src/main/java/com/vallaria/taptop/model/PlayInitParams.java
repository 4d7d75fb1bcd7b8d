/*
 * Mutable holder for the state playback starts from: a watched flag, two progress values and two
 * timestamps. Fields stay false or zero until set, and no method checks or links them to each
 * other.
 */
package com.vallaria.taptop.model;

/**
 * 播放初始化参数
 */
public class PlayInitParams {

    // 是否观看过
    private boolean hasWatch;

    // 初始化时间
    private long initTime;

    // 播放进度
    private int playProgress;

    // 实际播放进度
    private int realPlayProgress;

    // 开始播放时间
    private long startTime;

    /**
     * The class does not fix a time unit for initTime or startTime; it stores whatever long the
     * caller sets.
     */
    public long getInitTime() {
        return initTime;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public int getRealPlayProgress() {
        return realPlayProgress;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isHasWatch() {
        return hasWatch;
    }

    public void setHasWatch(boolean hasWatch) {
        this.hasWatch = hasWatch;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setRealPlayProgress(int realPlayProgress) {
        this.realPlayProgress = realPlayProgress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
