package com.vallaria.taptop.model.js;

import com.vallaria.taptop.web.JsBridge;

/**
 * A modal a web page asks to show: who asked (from), its type ("1" coins, "2" rules), the ad to
 * show in it, its parameters and the bridge that gets the result back (null once dismissed).
 */
public class ShowModalData {
    private final String from;
    private final String type;
    private final String adCode;
    private final Object params;
    private JsBridge callback;

    public ShowModalData(String from, String type, String adCode, ShowModalTypeOneParams params, JsBridge callback) {
        this(from, type, adCode, (Object) params, callback);
    }

    public ShowModalData(String from, String type, String adCode, ShowModalTypeTwoParams params, JsBridge callback) {
        this(from, type, adCode, (Object) params, callback);
    }

    private ShowModalData(String from, String type, String adCode, Object params, JsBridge callback) {
        this.from = from;
        this.type = type;
        this.adCode = adCode;
        this.params = params;
        this.callback = callback;
    }

    public String getFrom() {
        return from;
    }

    public String getType() {
        return type;
    }

    public String getAdCode() {
        return adCode;
    }

    public Object getParams() {
        return params;
    }

    public JsBridge getCallback() {
        return callback;
    }

    public void setCallback(JsBridge callback) {
        this.callback = callback;
    }
}
