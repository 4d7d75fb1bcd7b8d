// Stand-in for the Facebook SDK's LoginManager (Facebook login). There is no Facebook app or server here: asked to
// log in, it answers the callback registered with registerCallback, on the main looper, without opening a screen.
//
// How a test chooses the answer: set LoginManager.answer (or run with -Dfacebook.login=success|cancel|error) before
// asking to log in. SUCCESS (the default) calls onSuccess with a LoginResult whose AccessToken is a random token for
// one Facebook user id kept for the process (it also becomes AccessToken.getCurrentAccessToken()); CANCEL calls
// onCancel; ERROR calls onError with a FacebookException.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class LoginManager {
    public enum Answer {SUCCESS, CANCEL, ERROR}

    public static volatile Answer answer = Answer.valueOf(System.getProperty("facebook.login", "success").toUpperCase(Locale.ROOT));
    private static final LoginManager instance = new LoginManager();
    private static final String userId = String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE));
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> target = callback;
        Answer end = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) return;
            if (end == Answer.CANCEL) {
                target.onCancel();
            } else if (end == Answer.ERROR) {
                target.onError(new FacebookException("Facebook login failed"));
            } else {
                AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), userId, new HashSet<>(permissions));
                AccessToken.setCurrentAccessToken(token);
                target.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
