/*
 * Carries the details of an available app version: download url, force flag, an optional image
 * with two scale factors, the version as text and as a long, and the change notes. Every field is
 * a stored value with no checks. It implements Serializable, and all eight fields are of
 * serializable types, so they all travel with it when it is serialized.
 */
package com.vallaria.taptop.model.response;

/**
 * The newest app version; force 1 means the update cannot be skipped.
 */
public class VersionData implements java.io.Serializable {
    private String url;
    private int force;
    private String image;
    /**
     * The two scale factors have different types, float and double, and neither is derived from
     * the other here, so each must be set on its own.
     */
    private float imageScale;
    private double imageScreenScale;
    private String version;
    /**
     * The long versionNo sits beside the text version, and nothing in this class ties the two
     * together or checks that they agree.
     */
    private long versionNo;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getImageScale() {
        return imageScale;
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public double getImageScreenScale() {
        return imageScreenScale;
    }

    public void setImageScreenScale(double imageScreenScale) {
        this.imageScreenScale = imageScreenScale;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(long versionNo) {
        this.versionNo = versionNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
