// Stand-in for Play services' OnSuccessListener, under its obfuscated method name a (onSuccess).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void a(TResult result);
}
