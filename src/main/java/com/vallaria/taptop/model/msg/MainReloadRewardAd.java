/*
 * Bean with a type string, null until set, and a fromUser flag that defaults to false.
 */
package com.vallaria.taptop.model.msg;

public class MainReloadRewardAd {

    private String type;
    private boolean fromUser;//是否来用户

    public boolean isFromUser() {
        return fromUser;
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
