// Stand-in for the Aliyun player's InfoBean: a playback info event (current position in ms, loop start).
package com.aliyun.player.bean;

public class InfoBean {
    public enum InfoCode {CurrentPosition, LoopingStart}

    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }
}
