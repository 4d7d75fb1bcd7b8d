// Stand-in for the Aliyun player's TrackInfo: one stream of the prepared media, with its VOD definition.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final String vodDefinition;

    public TrackInfo(String vodDefinition) {
        this.vodDefinition = vodDefinition;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }
}
