package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.network.Request;

/** Stand-in for Baidu platform SDK's server time request: the server answers with its clock (ms). */
public final class ServerTimeRequest extends Request<Object> {
    private ServerTimeRequest(Context context) {
        super(context);
    }

    public static ServerTimeRequest create(Context context) {
        return new ServerTimeRequest(context);
    }

    @Override
    protected Object answer() {
        return System.currentTimeMillis();
    }
}
