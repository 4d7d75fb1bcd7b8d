package com.vallaria.taptop.ui.tools;

/**
 * Told what the user wrote in the review dialog: shown when submitted, selected when picked.
 */
public interface InteractionEventListener {
    void onInteractionShown(String content);

    void onInteractionSelected(String content);
}
