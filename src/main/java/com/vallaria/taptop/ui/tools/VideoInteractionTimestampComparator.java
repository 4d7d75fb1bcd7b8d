package com.vallaria.taptop.ui.tools;

import com.vallaria.taptop.model.response.VideoInteractionItem2;

import java.util.Comparator;

/**
 * Orders interactions by the second of the video they appear at, earliest first.
 */
public class VideoInteractionTimestampComparator implements Comparator<VideoInteractionItem2> {
    @Override
    public int compare(VideoInteractionItem2 a, VideoInteractionItem2 b) {
        return Integer.compare(a.getTimestamp(), b.getTimestamp());
    }
}
