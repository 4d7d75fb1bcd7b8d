/*
 * Fixed list of quality choices that resolveVideo tries in order. Each pairs an audio requirement
 * and a quality label with an itag that is copied into the DecodeResult; the private constructor
 * leaves presets() as the only source, and it holds one entry.
 */
package com.vallaria.taptop.ui.tools.video;

import java.util.Arrays;
import java.util.List;

public class QualityPreset {

    private boolean withAudio;
    private String quality;
    private Integer itag;

    private QualityPreset(boolean withAudio, String quality, Integer itag) {
        this.withAudio = withAudio;
        this.quality = quality;
        this.itag = itag;
    }

    /**
     * Arrays.asList returns a fixed-size list, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List<QualityPreset> presets() {
        QualityPreset preset = new QualityPreset(true, "360p", 18);
        return Arrays.asList(preset);
    }

    public Integer getItag() {
        return itag;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isWithAudio() {
        return withAudio;
    }
}
