/*
 * Receives an integer show result from MultiPriceAdManager2.onShowResult.
 */
package com.vallaria.taptop.utils.multipricead;

public interface ShowResultCallback {
    void onResult(int result);
}
