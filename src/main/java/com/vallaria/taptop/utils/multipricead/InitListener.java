/*
 * Callback that marks the end of SDK initialization, whether or not the connection succeeded.
 */
package com.vallaria.taptop.utils.multipricead;

public interface InitListener {

    void onInitSuccess();

}
