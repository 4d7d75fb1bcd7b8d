/*
 * Plain holder for one user record whose seven fields are all strings. They are filled and read
 * only through the setters and getters below, with nothing checked or converted, so any field may
 * be null until it is set.
 */
package com.vallaria.taptop.model.response;

public class LittleUserInfo {

    private String id;
    private String userId;
    private String nickName;
    private String avatarUrl;
    /**
     * Both timestamps are kept as raw strings, so nothing here enforces a format or an order
     * between them.
     */
    private String gmtCreate;
    private String gmtModified;
    private String token;



    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Builds one line of text from all seven fields in declaration order, each value between
     * single quotes. A null field prints as the word null, and the token value is included as it
     * is, so the returned string carries it wherever it is printed or logged.
     */
    @Override
    public String toString() {
        return "LittleUserInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtModified='" + gmtModified + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
