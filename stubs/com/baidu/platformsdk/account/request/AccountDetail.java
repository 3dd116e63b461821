package com.baidu.platformsdk.account.request;

/** Stand-in for Baidu platform SDK's account details, as the account server reports them. */
public final class AccountDetail {
    public String uid;
    public String userName;
}
