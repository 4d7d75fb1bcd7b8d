// Stand-in for Play services' ApiException: a failed API call with its status code, read through the obfuscated a()
// (getStatusCode).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int a() {
        return statusCode;
    }
}
