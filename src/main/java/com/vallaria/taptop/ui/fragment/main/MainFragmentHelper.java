package com.vallaria.taptop.ui.fragment.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Readies, while the start screen is up, the main screen's feed state for a new session: the
 * distribute cards start again unshown.
 */
public class MainFragmentHelper {

    private static final MainFragmentHelper INSTANCE = new MainFragmentHelper();

    public static MainFragmentHelper getInstance() {
        return INSTANCE;
    }

    public void init(AppCompatActivity activity) {
        DistributeAdManager.getInstance().resetShown();
    }
}
