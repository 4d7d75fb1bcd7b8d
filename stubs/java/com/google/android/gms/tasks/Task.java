// Stand-in for Play services' Task (com.google.android.gms.tasks), under the obfuscated member names the app calls:
// v = isSuccessful, q = getException, r = getResult, e/d = addOnCompleteListener, j = addOnSuccessListener,
// g = addOnFailureListener. The stand-ins hand out tasks that are already complete (forResult / forException); as in
// Play services, each listener is called on the main thread (posted to the main looper), and the ones tied to an
// Activity are skipped once that Activity is finishing.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean v() {
        return exception == null;
    }

    public Exception q() {
        return exception;
    }

    public TResult r() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return r();
    }

    public Task<TResult> e(OnCompleteListener<TResult> listener) {
        return post(null, () -> listener.onComplete(this));
    }

    public Task<TResult> d(Activity activity, OnCompleteListener<TResult> listener) {
        return post(activity, () -> listener.onComplete(this));
    }

    public Task<TResult> j(Activity activity, OnSuccessListener<? super TResult> listener) {
        return v() ? post(activity, () -> listener.a(result)) : this;
    }

    public Task<TResult> g(Activity activity, OnFailureListener listener) {
        return v() ? this : post(activity, () -> listener.onFailure(exception));
    }

    private Task<TResult> post(Activity activity, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || !activity.isFinishing()) call.run();
        });
        return this;
    }
}
