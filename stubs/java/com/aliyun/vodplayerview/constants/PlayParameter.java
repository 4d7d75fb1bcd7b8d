// Stand-in for the Aliyun player UI kit's PlayParameter: the source of the last video, published in static fields.
package com.aliyun.vodplayerview.constants;

public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "localSource";
    public static String PLAY_PARAM_URL = "";
}
