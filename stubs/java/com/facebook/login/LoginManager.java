// Stand-in for the Facebook login SDK's LoginManager (a sign-in service): logInWithReadPermissions signs in, on the
// main looper, without a Facebook screen, and hands the registered FacebookCallback a LoginResult with a fresh access
// token; with the system property facebook.cancel=true the user cancels instead (onCancel). The signed-in account's
// profile is answered by GraphRequest's "me" request.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> to = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Boolean.getBoolean("facebook.cancel")) {
                to.onCancel();
            } else {
                to.onSuccess(new LoginResult(new AccessToken("EAA" + UUID.randomUUID().toString().replace("-", ""))));
            }
        });
    }
}
