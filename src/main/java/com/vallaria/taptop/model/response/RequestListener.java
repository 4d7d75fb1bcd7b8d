package com.vallaria.taptop.model.response;

/**
 * Told whether a request (task post, withdraw, bind) went through.
 */
public interface RequestListener {
    void onResult(boolean success);
}
