// Stand-in for Firebase's InstanceIdResult (obfuscated iid.a): the push token that FirebaseInstanceId answers.
package com.google.firebase.iid;

public class a {
    private final String token;

    public a(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
