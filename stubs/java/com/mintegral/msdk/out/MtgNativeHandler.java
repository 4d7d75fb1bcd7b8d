// Stand-in for Mintegral's MtgNativeHandler (native ads). load() delivers "ad_num" campaigns (default 1) through
// onAdLoaded, or onAdLoadError when loads are set to fail (see MIntegralSDK). There is no ad server: each campaign is
// a house test ad naming its unit, with no icon. registerView makes the view clickable (onAdClick) and logs its
// impression (onLoggingImpression) as the SDK does once a registered view is shown. Callbacks come on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.MIntegralSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        String unitId = String.valueOf(properties.get("unit_id"));
        Object num = properties.get("ad_num");
        int count = num instanceof Integer && (Integer) num > 0 ? (Integer) num : 1;
        MIntegralSDK.post(() -> {
            if (listener == null) return;
            if (MIntegralSDK.failLoads) {
                listener.onAdLoadError("no fill");
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                campaigns.add(new Campaign(UUID.randomUUID().toString(), "Test ad " + i, "Mintegral unit " + unitId, "", "Install"));
            }
            listener.onAdLoaded(campaigns, 2);
        });
    }

    public void registerView(View view, Campaign campaign) {
        if (view == null) return;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(campaign);
        });
        MIntegralSDK.post(() -> {
            if (listener != null) listener.onLoggingImpression(1);
        });
    }

    public void release() {
        listener = null;
    }
}
