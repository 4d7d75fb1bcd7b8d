// Stand-in for Firebase Dynamic Links under its obfuscated names (n.b = FirebaseDynamicLinks): d() = getInstance,
// b(Intent) = getDynamicLink. The link is read from the intent that opened the app: a long dynamic link carries the
// deep link in its "link" query parameter; any other link in the intent's data is taken as the deep link itself. An
// intent without data completes with null, as Firebase answers when the app was not opened from a link.
package com.google.firebase.n;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class b {
    private static final b instance = new b();

    public static b d() {
        return instance;
    }

    public Task<c_2> b(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return Task.forResult(null);
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Task.forResult(new c_2(link != null ? Uri.parse(link) : data));
    }
}
