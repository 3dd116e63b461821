package com.baidu.platformsdk.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Baidu platform SDK's server request: the named values it sends, all required,
 * and the account server's answer computed from them.
 */
public abstract class Request<T> {
    protected final Context context;
    public final Map<String, String> values = new LinkedHashMap<>();

    protected Request(Context context, String... namesAndValues) {
        this.context = context;
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put(namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    /** The name of the first empty value, or null when all are there. */
    String missing() {
        for (Map.Entry<String, String> value : values.entrySet()) {
            if (TextUtils.isEmpty(value.getValue())) {
                return value.getKey();
            }
        }
        return null;
    }

    /** The server's result for a request whose values are all there. */
    protected abstract T answer();
}
