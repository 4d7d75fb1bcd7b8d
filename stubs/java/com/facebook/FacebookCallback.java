// Stand-in for the Facebook login SDK's FacebookCallback: the outcome of a sign-in (see login/LoginManager).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
