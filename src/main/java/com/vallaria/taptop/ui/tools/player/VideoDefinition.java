package com.vallaria.taptop.ui.tools.player;

/**
 * Definitions a video can be played in; PLAY is the one the player picks itself.
 */
public enum VideoDefinition {
    PLAY("AUTO");

    private final String value;

    VideoDefinition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
