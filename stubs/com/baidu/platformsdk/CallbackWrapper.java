package com.baidu.platformsdk;

/** Stand-in for Baidu platform SDK's callback wrapper: lets callers pass a null callback. */
public final class CallbackWrapper {
    private CallbackWrapper() {
    }

    /** A callback that forwards to the given one, or drops the result when it is null. */
    public static <T> ICallback<T> wrap(final ICallback<T> callback) {
        return (code, message, data) -> {
            if (callback != null) {
                callback.onCallback(code, message, data);
            }
        };
    }
}
