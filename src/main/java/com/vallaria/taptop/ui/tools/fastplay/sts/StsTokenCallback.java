package com.vallaria.taptop.ui.tools.fastplay.sts;

/**
 * Told when a fresh STS token has come, or that none could be had.
 */
public interface StsTokenCallback {
    void onSuccess(StsTokenInfo tokenInfo);

    void onFail();
}
