/*
 * Groups a list of InteractionItem questions under one id, with a creation time, a level and a
 * MemberInfo. It is declared Serializable, so its non-transient fields, including member and
 * questions, are written with it when it is serialized.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class DetectiveItem implements Serializable {
    /**
     * A long with no unit fixed here, and 0 until set.
     */
    private long createTime;
    /* 主键 */
    private long id;
    /* 难易星级  */
    private int level;
    private MemberInfo member;
    private ArrayList<InteractionItem> questions;

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public MemberInfo getMember() {
        return member;
    }

    public ArrayList<InteractionItem> getQuestions() {
        return questions;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setQuestions(ArrayList<InteractionItem> questions) {
        this.questions = questions;
    }
}
