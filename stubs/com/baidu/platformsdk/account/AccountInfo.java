package com.baidu.platformsdk.account;

import com.baidu.platformsdk.account.request.AccountData;

/** Stand-in for Baidu platform SDK's account information: the account and its session token. */
public final class AccountInfo {
    public String uid;
    public String userName;
    public String token;

    public static AccountInfo from(AccountData data) {
        AccountInfo info = new AccountInfo();
        info.uid = data.uid;
        info.userName = data.userName;
        info.token = data.session.token;
        return info;
    }
}
