package com.baidu.platformsdk.account.request;

import android.content.Context;

import com.baidu.platformsdk.account.AccountManager;
import com.baidu.platformsdk.network.Request;

/** Stand-in for Baidu platform SDK's account detail request: the server reports the uid's account. */
public final class AccountInfoRequest extends Request<AccountDetail> {
    private AccountInfoRequest(Context context, String uid) {
        super(context, "uid", uid);
    }

    public static AccountInfoRequest create(Context context, String uid) {
        return new AccountInfoRequest(context, uid);
    }

    @Override
    protected AccountDetail answer() {
        AccountDetail detail = new AccountDetail();
        detail.uid = values.get("uid");
        AccountData data = AccountManager.Holder.INSTANCE.getAccountData();
        if (data != null && detail.uid.equals(data.uid)) {
            detail.userName = data.userName;
        }
        return detail;
    }
}
