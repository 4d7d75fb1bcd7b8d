/*
 * Pairs an int platform code with an enable flag; both are plain bean fields that stay 0 and false
 * when never set.
 */
package com.vallaria.taptop.model.response;

public class DrawMoneyPlatformItem {
    private int platform;
    private boolean enable;

    public int getPlatform() {
        return platform;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
