// Stand-in for Tapjoy's TJPlacement: one ad placement. requestContent() reports onRequestSuccess then onContentReady
// (or onRequestFailure when loads are set to fail, see Tapjoy); showContent() plays the content to its end:
// onContentShow, onVideoStart, onVideoComplete, onContentDismiss. Content is shown once; a new request is needed after.
package com.tapjoy;

import java.util.UUID;

public class TJPlacement {
    private final String name;
    private final String guid = UUID.randomUUID().toString();
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private volatile boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public String getGUID() {
        return guid;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        Tapjoy.post(() -> {
            if (!Tapjoy.isConnected() || Tapjoy.failLoads) {
                contentReady = false;
                if (listener != null) listener.onRequestFailure(this, new TJError(Tapjoy.isConnected() ? "No content available" : "Tapjoy is not connected"));
                return;
            }
            contentReady = true;
            if (listener != null) {
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            }
        });
    }

    public void showContent() {
        if (!contentReady) throw new IllegalStateException("No content ready for placement " + name);
        contentReady = false;
        Tapjoy.post(() -> {
            if (listener != null) listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            if (listener != null) listener.onContentDismiss(this);
        });
    }
}
