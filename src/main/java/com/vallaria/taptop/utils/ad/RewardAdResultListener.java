package com.vallaria.taptop.utils.ad;

/**
 * Marks the holder of a reward ad's result (AdCustomView keeps one); no result is passed yet.
 */
public interface RewardAdResultListener {
}
