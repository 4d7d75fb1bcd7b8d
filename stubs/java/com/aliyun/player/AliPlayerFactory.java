// Stand-in for the Aliyun player's AliPlayerFactory: makes the list player (AliListPlayer stand-in).
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliListPlayer createAliListPlayer(Context context) {
        return new AliListPlayer();
    }
}
