/*
 * Describes one ad source entry inside an AdConfigItem list: codes and ids as strings, a timeout,
 * style and type codes, a probability, a quantity and no-fill limits. Every field is a plain value
 * with a matching getter and setter. Nothing validates or links the fields, so their ranges are
 * whatever the caller stores.
 */
package com.vallaria.taptop.model.response;

public class AdConfigDspItem {
    /**
     * No unit is fixed in this class, and an unset value reads 0.
     */
    private long adTimeout;
    private int adType_pri;
    private int displayStyle;
    private String dspAppCode;
    private String dspCode;
    private String dspPlacementId;
    private String dspPositionCode;
    private int mediaType;
    private String mintegralLocationId;
    /* 无填充广告 过期时间 */
    private long noFillExpire;
    /* 无填充广告 重试次数 次 */
    private int noFillRetry;
    /**
     * Stored as a float with no clamping, so any value passes through unchanged, including
     * negatives or values above 1.
     */
    private float probability;
    /**
     * An int with no bounds check, and it reads 0 if never set.
     */
    private int quantity;

    public long getAdTimeout() {
        return adTimeout;
    }

    public int getAdType_pri() {
        return adType_pri;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public String getDspAppCode() {
        return dspAppCode;
    }

    public String getDspCode() {
        return dspCode;
    }

    public String getDspPlacementId() {
        return dspPlacementId;
    }

    public String getDspPositionCode() {
        return dspPositionCode;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMintegralLocationId() {
        return mintegralLocationId;
    }

    public long getNoFillExpire() {
        return noFillExpire;
    }

    public int getNoFillRetry() {
        return noFillRetry;
    }

    public float getProbability() {
        return probability;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setAdTimeout(long adTimeout) {
        this.adTimeout = adTimeout;
    }

    public void setAdType_pri(int adType_pri) {
        this.adType_pri = adType_pri;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setDspAppCode(String dspAppCode) {
        this.dspAppCode = dspAppCode;
    }

    public void setDspCode(String dspCode) {
        this.dspCode = dspCode;
    }

    public void setDspPlacementId(String dspPlacementId) {
        this.dspPlacementId = dspPlacementId;
    }

    public void setDspPositionCode(String dspPositionCode) {
        this.dspPositionCode = dspPositionCode;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMintegralLocationId(String mintegralLocationId) {
        this.mintegralLocationId = mintegralLocationId;
    }

    /**
     * Stores the value as given, and this class never compares it against a clock.
     */
    public void setNoFillExpire(long noFillExpire) {
        this.noFillExpire = noFillExpire;
    }

    /**
     * Any int is accepted, including 0 or negatives, and this class does not count retries.
     */
    public void setNoFillRetry(int noFillRetry) {
        this.noFillRetry = noFillRetry;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
