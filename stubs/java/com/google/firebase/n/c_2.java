// Stand-in for Firebase's PendingDynamicLinkData (obfuscated n.c_2): c() = getLink, the deep link that opened the app.
package com.google.firebase.n;

import android.net.Uri;

public class c_2 {
    private final Uri link;

    public c_2(Uri link) {
        this.link = link;
    }

    public Uri c() {
        return link;
    }
}
