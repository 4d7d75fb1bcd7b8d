/*
 * Holds a single int count that is 0 until set; the setter takes any int, negatives included.
 */
package com.vallaria.taptop.model.response;

/**
 * Number of unread messages.
 */
public class UnreadMsgNumData {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
