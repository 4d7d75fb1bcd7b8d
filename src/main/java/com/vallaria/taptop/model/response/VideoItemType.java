/*
 * Integer constants for feed item kinds; VideoItem.getItemType returns TYPE_VIDEO.
 */
package com.vallaria.taptop.model.response;

public class VideoItemType {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_GAME_AD = 3;

}
