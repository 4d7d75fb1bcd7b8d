// Stand-in for the Aliyun player's PlayerConfig: the settings the app sets on the player.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
    public int mStartBufferDuration = 500;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
}
