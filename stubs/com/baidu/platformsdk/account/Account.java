package com.baidu.platformsdk.account;

import com.baidu.platformsdk.account.request.AccountData;

/** Stand-in for Baidu platform SDK's public view of the signed-in account. */
public final class Account {
    public String uid;
    public String userName;

    public static Account from(AccountData data) {
        Account account = new Account();
        account.uid = data.uid;
        account.userName = data.userName;
        return account;
    }
}
