package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.network.Request;

/** Stand-in for Baidu platform SDK's unbind-phone request; the server answers with no data. */
public final class UnbindPhoneRequest extends Request<Void> {
    private UnbindPhoneRequest(Context context, String uid, String authCode) {
        super(context, "uid", uid, "authCode", authCode);
    }

    public static UnbindPhoneRequest create(Context context, String uid, String authCode) {
        return new UnbindPhoneRequest(context, uid, authCode);
    }

    @Override
    protected Void answer() {
        return null;
    }
}
