// Stand-in for the Branch deep-linking SDK (io.branch.referral.Branch) under its obfuscated names: y0 =
// getAutoInstance, S0 = getInstance, J2 = setIdentity, B2 = sessionBuilder, whose e = withCallback, g = withData, b =
// init, d = reInit; h_2 = BranchReferralInitListener. There is no Branch server: a session opens on the device, and
// init / reInit call the app's listener on the main looper with empty referring params and no error (the install was
// not referred by a Branch link).
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class d_2 {
    private static d_2 instance;
    private final Context context;
    private String identity;

    private d_2(Context context) {
        this.context = context;
    }

    public static synchronized d_2 y0(Context context) {
        if (instance == null) instance = new d_2(context.getApplicationContext());
        return instance;
    }

    public static synchronized d_2 S0() {
        return instance;
    }

    public synchronized void J2(String userId) {
        identity = userId;
    }

    public static SessionBuilder B2(Activity activity) {
        return new SessionBuilder(activity);
    }

    public interface h_2 {
        void a(JSONObject referringParams, BranchError error);
    }

    public static class BranchError {
        private final String message;

        public BranchError(String message) {
            this.message = message;
        }

        public String b() {
            return message;
        }
    }

    public static class SessionBuilder {
        private final Activity activity;
        private h_2 callback;
        private Uri data;

        SessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public SessionBuilder e(h_2 callback) {
            this.callback = callback;
            return this;
        }

        public SessionBuilder g(Uri data) {
            this.data = data;
            return this;
        }

        public void b() {
            y0(activity);
            open();
        }

        public void d() {
            open();
        }

        private void open() {
            h_2 listener = callback;
            if (listener == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!activity.isFinishing()) listener.a(new JSONObject(), null);
            });
        }
    }
}
