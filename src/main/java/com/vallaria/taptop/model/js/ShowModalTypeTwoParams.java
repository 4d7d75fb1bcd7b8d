/*
 * The rules card of modal type 2 as five strings with no logic, each null until set. ShowModalData
 * takes it through a constructor of its own, so it can't be passed where the type 1 parameters are
 * expected.
 */
package com.vallaria.taptop.model.js;

/**
 * Modal type 2: a rules card.
 */
public class ShowModalTypeTwoParams {
    private String icon;
    private String title;
    /**
     * bgColor is kept as text; it is not parsed or checked here.
     */
    private String bgColor;
    private String desc;
    private String btnText;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

}
