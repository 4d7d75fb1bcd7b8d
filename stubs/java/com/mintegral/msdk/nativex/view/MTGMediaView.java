// Stand-in for Mintegral's MTGMediaView: the media area of a native ad, a plain View in the app's layouts. It shows no
// video; a click on it reports onVideoAdClicked for the campaign set on it; destory() (sic, the SDK's name) drops the
// campaign and the listener.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

public class MTGMediaView extends View {
    private Campaign campaign;
    private OnMTGMediaViewListener listener;
    private boolean allowFullScreen = true;

    public MTGMediaView(Context context) {
        this(context, null);
    }

    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null && campaign != null) listener.onVideoAdClicked(campaign);
        });
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setIsAllowFullScreen(boolean allow) {
        this.allowFullScreen = allow;
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }

    public void destory() {
        campaign = null;
        listener = null;
    }
}
