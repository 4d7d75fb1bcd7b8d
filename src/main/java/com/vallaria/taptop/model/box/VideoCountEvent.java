/*
 * Video count record whose event time and user id are filled in when the object is constructed.
 */
package com.vallaria.taptop.model.box;

import com.google.gson.annotations.Expose;
import com.vallaria.taptop.ui.tools.UserPrefs;

public class VideoCountEvent {
    @Expose
    public long vid;//视频id

    @Expose
    public int page;

    @Expose
    public int count;

    @Expose
    public long length;//视频长度

    @Expose
    public long seconds;//观看时间

    @Expose
    public long time = System.currentTimeMillis();//事件发生时间

    /**
     * Both Expose flags are false, so Gson with Expose filtering neither writes nor reads this
     * field or eventNo.
     */
    @Expose(deserialize = false, serialize = false)
    public long boxId;

    @Expose(deserialize = false, serialize = false)
    public String eventNo;

    //用户id
    @Expose(deserialize = false, serialize = false)
    public String uid = UserPrefs.getUserId();

    /**
     * Once page equals 2 it sticks. Page 1 with resetPage(3) becomes 3, but page 2 with
     * resetPage(3) stays 2.
     */
    public void resetPage(int page) {
        if (this.page != 2)
            this.page = page;
    }
}
