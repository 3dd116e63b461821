package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.network.Request;

/**
 * Stand-in for Baidu platform SDK's account edit requests (bind phone, unbind email, change
 * password); the server answers with no data.
 */
public final class AccountEditRequest extends Request<Void> {
    private AccountEditRequest(Context context, String... namesAndValues) {
        super(context, namesAndValues);
    }

    public static AccountEditRequest forBindPhone(Context context, String uid, String phone) {
        return new AccountEditRequest(context, "edit", "bindPhone", "uid", uid, "phone", phone);
    }

    public static AccountEditRequest forUnbindEmail(
            Context context, String uid, String authCode, String id) {
        return new AccountEditRequest(context, "edit", "unbindEmail", "uid", uid,
                "authCode", authCode, "id", id);
    }

    public static AccountEditRequest forChangePassword(
            Context context, String uid, String oldPassword, String newPassword) {
        return new AccountEditRequest(context, "edit", "changePassword", "uid", uid,
                "oldPassword", oldPassword, "newPassword", newPassword);
    }

    @Override
    protected Void answer() {
        return null;
    }
}
