package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.network.Request;

import java.util.LinkedHashMap;

/**
 * Stand-in for Baidu platform SDK's real-name verification request.
 * The server answers with the values it accepted.
 */
public final class VerificationRequest extends Request<Object> {
    private VerificationRequest(Context context, String... namesAndValues) {
        super(context, namesAndValues);
    }

    public static VerificationRequest create(Context context, String uid, String realName, String id, String birthday) {
        return new VerificationRequest(context, "uid", uid, "realName", realName, "id", id, "birthday", birthday);
    }

    @Override
    protected Object answer() {
        return new LinkedHashMap<>(values);
    }
}
