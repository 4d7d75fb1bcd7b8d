/*
 * Holds one ad's display data (a logo bitmap, title, description and a list of image strings)
 * behind plain accessors that store and return values as given, so any field left unset reads as
 * null.
 */
package com.vallaria.taptop.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AdEntity {
    private Bitmap adLogo;
    private String title;
    private String description;
    private ArrayList<String> imgList;

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public String getTitle() {
        return title;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
