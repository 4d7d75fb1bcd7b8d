/*
 * Holds one media view until it is torn down. release destroys the view and clears the reference,
 * so it destroys it at most once; a repeat call, or a call with no view set, does nothing.
 */
package com.vallaria.taptop.model.ad;

import com.mintegral.msdk.nativex.view.MTGMediaView;

/**
 * 用于广告释放的类
 */
public class AdContentForRelease {

    // mintegral sdk的视频播放器
    private MTGMediaView mtgMediaView;

    public MTGMediaView getMtgMediaView() {
        return mtgMediaView;
    }

    // 具体的释放处理
    public void release() {

        // 目前仅处理MintegralSDK的视频，视频播放器释放时需要调用destroy方法
        if (mtgMediaView != null) {
            mtgMediaView.destory();
            mtgMediaView = null;
        }

    }

    public void setMtgMediaView(MTGMediaView mtgMediaView) {
        this.mtgMediaView = mtgMediaView;
    }
}
