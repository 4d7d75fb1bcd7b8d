/*
 * Wraps a single PushMsg, which stays null until setPushMsg is called.
 */
package com.vallaria.taptop.model.msg;

import com.vallaria.taptop.model.PushMsg;

public class OpenDetailWhenMainactivityOnNewIntent {
    private PushMsg pushMsg;

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }
}
