// Stand-in for Firebase Remote Config under its obfuscated names (see FirebaseRemoteConfig, whose store it shares):
// m() = getInstance, F = setConfigSettingsAsync, I = setDefaultsAsync(xml resource), g() = fetchAndActivate, q =
// getString. Defaults are parsed from the app's XML resource; fetchAndActivate completes successfully with false
// (there is no backend to fetch newer values from, so the defaults stay in force).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

public class m_2 extends FirebaseRemoteConfig {
    private static m_2 instance;
    private u settings = new u.b().d();

    public static synchronized m_2 m() {
        if (instance == null) instance = new m_2();
        return instance;
    }

    public synchronized Task<Void> F(u settings) {
        this.settings = settings;
        return Task.forResult(null);
    }

    public Task<Void> I(int xmlResId) {
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName())) {
                        if (key != null) synchronized (this) { defaults.put(key, value == null ? "" : value); }
                        key = null;
                        value = null;
                    }
                }
            }
            return Task.forResult(null);
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    public Task<Boolean> g() {
        return Task.forResult(false);
    }

    public String q(String key) {
        return getString(key);
    }
}
