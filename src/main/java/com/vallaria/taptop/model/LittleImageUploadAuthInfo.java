/*
 * Groups the four strings tied to one image upload: id, URL, upload address and upload auth. Each
 * is stored and returned as given with no checks, so an unset value reads as null.
 */
package com.vallaria.taptop.model;

public class LittleImageUploadAuthInfo {
    private String imageId;
    private String imageURL;
    private String uploadAddress;
    private String uploadAuth;

    public String getImageId() {
        return imageId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }
}
