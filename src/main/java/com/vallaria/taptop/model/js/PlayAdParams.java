package com.vallaria.taptop.model.js;

/**
 * Parameters of an ad a web page asks to play.
 */
public class PlayAdParams {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
