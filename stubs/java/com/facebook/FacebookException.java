// Stand-in for the Facebook login SDK's FacebookException: the error a FacebookCallback is handed (the stand-in's
// sign-in ends in success or cancel, never in this).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
