/*
 * Holds the four texts of a leave prompt as set, with no logic. A text that is not given stays
 * null, so the view showing it must cope with a missing title, subtitle or button label.
 */
package com.vallaria.taptop.model.js;

/**
 * Texts of the tips shown when leaving a web game.
 */
public class LoginOutTipsData {
    private String title;
    private String subtitle;
    /**
     * btn1 and btn2 are only a first and a second label; which action each button takes is not
     * fixed here.
     */
    private String btn1;
    private String btn2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBtn1() {
        return btn1;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }

}
