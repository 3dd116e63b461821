package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.network.Request;

import java.util.LinkedHashMap;

/**
 * Stand-in for Baidu platform SDK's account action request on an order.
 * The server answers with the values it accepted.
 */
public final class IdActionRequest extends Request<Object> {
    private IdActionRequest(Context context, String... namesAndValues) {
        super(context, namesAndValues);
    }

    public static IdActionRequest create(Context context, String orderId, AccountAction action) {
        return new IdActionRequest(context, "orderId", orderId, "action", action.name());
    }

    @Override
    protected Object answer() {
        return new LinkedHashMap<>(values);
    }
}
