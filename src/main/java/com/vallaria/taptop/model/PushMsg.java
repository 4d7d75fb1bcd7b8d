/*
 * Carries one push message as fourteen String fields, each with a plain getter and setter and no
 * checks or conversion, so every value stays text, numbers and flags included. Because the class
 * is Serializable, an instance can go whole into an Intent extra or a Bundle. No serialVersionUID
 * is declared, so the runtime derives one from the class shape. Adding or removing a field
 * therefore changes that value, and an instance written before the change no longer reads back.
 */
package com.vallaria.taptop.model;

import java.io.Serializable;

/**
 * A push message as it comes in the data of a notification or the extras of the launch intent.
 * All fields are the strings of the push payload.
 */
public class PushMsg implements Serializable {
    private String type;
    private String id;
    private String sourceId;
    private String href;
    private String title;
    private String content;
    private String icon;
    private String style;
    /**
     * This flag is kept as text like the other fields; nothing here turns it into a boolean, so
     * any true or false reading is up to the code that uses it.
     */
    private String isShowNotification;
    private String memberId;
    private String memberName;
    private String memberPortrait;
    private String memberRelation;
    /**
     * The accessors keep the field's underscore spelling, as getTaskid_pri and setTaskid_pri.
     * Renaming the field also changes its name in the serialized form.
     */
    private String taskid_pri;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getIsShowNotification() {
        return isShowNotification;
    }

    public void setIsShowNotification(String isShowNotification) {
        this.isShowNotification = isShowNotification;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPortrait() {
        return memberPortrait;
    }

    public void setMemberPortrait(String memberPortrait) {
        this.memberPortrait = memberPortrait;
    }

    public String getMemberRelation() {
        return memberRelation;
    }

    public void setMemberRelation(String memberRelation) {
        this.memberRelation = memberRelation;
    }

    public String getTaskid_pri() {
        return taskid_pri;
    }

    public void setTaskid_pri(String taskid_pri) {
        this.taskid_pri = taskid_pri;
    }
}
