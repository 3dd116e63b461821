package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.network.Request;

/**
 * Stand-in for Baidu platform SDK's bind requests (bind email, bind or unbind with a code); the
 * server answers with no data.
 */
public final class AccountBindRequest extends Request<Void> {
    private AccountBindRequest(Context context, String... namesAndValues) {
        super(context, namesAndValues);
    }

    public static AccountBindRequest forBindEmail(
            Context context, String uid, String email, String ticket) {
        return new AccountBindRequest(context, "bind", "bindEmail", "uid", uid,
                "email", email, "ticket", ticket);
    }

    public static AccountBindRequest forBindWithCode(Context context, String uid,
            String username, String paramB, String paramC, String code) {
        return new AccountBindRequest(context, "bind", "bindWithCode", "uid", uid,
                "username", username, "paramB", paramB, "paramC", paramC, "code", code);
    }

    public static AccountBindRequest forUnbindWithCode(Context context, String uid,
            String username, String paramB, String code) {
        return new AccountBindRequest(context, "bind", "unbindWithCode", "uid", uid,
                "username", username, "paramB", paramB, "code", code);
    }

    @Override
    protected Void answer() {
        return null;
    }
}
