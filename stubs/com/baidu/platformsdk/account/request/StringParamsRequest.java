package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.network.Request;

import java.util.LinkedHashMap;

/**
 * Stand-in for Baidu platform SDK's request with three string parameters.
 * The server answers with the values it accepted.
 */
public final class StringParamsRequest extends Request<Object> {
    private StringParamsRequest(Context context, String... namesAndValues) {
        super(context, namesAndValues);
    }

    public static StringParamsRequest create(Context context, String paramA, String paramB, String paramC) {
        return new StringParamsRequest(context, "paramA", paramA, "paramB", paramB, "paramC", paramC);
    }

    @Override
    protected Object answer() {
        return new LinkedHashMap<>(values);
    }
}
