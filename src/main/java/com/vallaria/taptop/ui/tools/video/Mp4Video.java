/*
 * Plain record of one MP4 entry from a decode site's reply: whether it has audio, its size,
 * format, download URL and quality label. VidpawConverter builds a list of these with
 * JsonUtils.parseList, then picks an entry by comparing its audio flag and quality string against
 * a QualityPreset.
 */
package com.vallaria.taptop.ui.tools.video;

public class Mp4Video {
    /**
     * 是否有音频
     */
    private boolean has_audio;

    /**
     * 文件大小
     */
    private long size;

    /**
     * 文件格式
     */
    private String format;

    /**
     * 视频下载地址
     */
    private String url;

    /**
     * 清晰度
     */
    private String quality;

    /**
     * Reports has_audio, meaning the file carries sound, not that it is audio only; resolveVideo
     * compares this with QualityPreset.isWithAudio.
     */
    public boolean isAudio() {
        return has_audio;
    }

    public void setHasAudio(boolean has_audio) {
        this.has_audio = has_audio;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Includes the full download URL, so logging this object exposes the link.
     */
    @Override
    public String toString() {
        return "Mp4Video{" +
                "size=" + size +
                ", has_audio=" + has_audio +
                ", format='" + format + '\'' +
                ", url='" + url + '\'' +
                ", quality='" + quality + '\'' +
                '}';
    }
}
