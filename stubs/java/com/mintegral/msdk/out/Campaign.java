// Stand-in for Mintegral's Campaign: one native ad as MtgNativeHandler delivers it (id, app name and description,
// icon URL, call-to-action text).
package com.mintegral.msdk.out;

public class Campaign {
    private final String id;
    private final String appName;
    private final String appDesc;
    private final String iconUrl;
    private final String adCall;

    public Campaign(String id, String appName, String appDesc, String iconUrl, String adCall) {
        this.id = id;
        this.appName = appName;
        this.appDesc = appDesc;
        this.iconUrl = iconUrl;
        this.adCall = adCall;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdCall() {
        return adCall;
    }
}
