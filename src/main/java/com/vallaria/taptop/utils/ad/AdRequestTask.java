package com.vallaria.taptop.utils.ad;

import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;

/**
 * One native ad load waiting for the SDK's answer: the unit it asked, the listener to tell, and
 * whether it is still waiting (it is answered once, then finished).
 */
public class AdRequestTask {
    private final BaseActivity activity;
    private final AdConfigDspItem adConfig;
    private final String positionCode;
    private final MultiPriceAdListener loadListener;
    private boolean pending = true;

    public AdRequestTask(BaseActivity activity, AdConfigDspItem adConfig, String positionCode, MultiPriceAdListener loadListener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.positionCode = positionCode;
        this.loadListener = loadListener;
    }

    public AdConfigDspItem getAdConfig() {
        return adConfig;
    }

    public MultiPriceAdListener getLoadListener() {
        return loadListener;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public boolean isPending() {
        return pending;
    }

    public void finish() {
        pending = false;
    }
}
