package com.baidu.platformsdk.network;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.ICallback;

/**
 * Stand-in for Baidu's account server (Baidu platform SDK): answers a request from its own values,
 * on the main looper, unless canceled first. An empty value is answered with code 400.
 */
public final class RequestExecutor {
    public static final int ERROR_EMPTY_VALUE = 400;

    /** The last request the server received, so a test can see what was sent. */
    public static volatile Request<?> lastReceived;

    public boolean canceled;

    public static RequestExecutor create() {
        return new RequestExecutor();
    }

    public <T> void execute(Request<T> request, final ICallback<T> callback) {
        lastReceived = request;
        final String missing = request.missing();
        final T result = missing == null ? request.answer() : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (canceled || callback == null) {
                return;
            }
            if (missing != null) {
                callback.onCallback(ERROR_EMPTY_VALUE, missing + " is empty", null);
            } else {
                callback.onCallback(0, "", result);
            }
        });
    }
}
