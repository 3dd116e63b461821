package com.baidu.platformsdk.account;

/** Stand-in for Baidu platform SDK's user information, as loaded for the signed-in account. */
public final class UserInfo {
    public final String uid;
    public final String userName;

    public UserInfo(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }
}
