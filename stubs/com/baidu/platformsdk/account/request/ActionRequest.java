package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.network.Request;

import java.util.LinkedHashMap;

/**
 * Stand-in for Baidu platform SDK's account action request.
 * The server answers with the values it accepted.
 */
public final class ActionRequest extends Request<Object> {
    private ActionRequest(Context context, String... namesAndValues) {
        super(context, namesAndValues);
    }

    public static ActionRequest create(Context context, AccountAction action) {
        return new ActionRequest(context, "action", action.name());
    }

    @Override
    protected Object answer() {
        return new LinkedHashMap<>(values);
    }
}
