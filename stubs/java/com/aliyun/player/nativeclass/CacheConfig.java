// Stand-in for the Aliyun player's CacheConfig: the local cache settings the app sets on the player.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public int mMaxSizeMB;
    public long mMaxDurationS;
}
