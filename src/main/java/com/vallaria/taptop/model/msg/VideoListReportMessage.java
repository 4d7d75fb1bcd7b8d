/*
 * Carries one index, set by the constructor, though the public field can change later.
 */
package com.vallaria.taptop.model.msg;

public class VideoListReportMessage {

    public VideoListReportMessage(int pos) {
        this.index = pos;
    }

    public int index;//表示在当前页集合中的位置
}
