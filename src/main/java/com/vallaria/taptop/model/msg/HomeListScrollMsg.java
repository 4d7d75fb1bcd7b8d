package com.vallaria.taptop.model.msg;

/**
 * Event: the home list started (true) or stopped (false) scrolling.
 */
public class HomeListScrollMsg {
    private final boolean scroll;

    public HomeListScrollMsg(boolean scroll) {
        this.scroll = scroll;
    }

    public boolean isScroll() {
        return scroll;
    }
}
