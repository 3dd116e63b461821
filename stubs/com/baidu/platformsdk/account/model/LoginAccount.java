package com.baidu.platformsdk.account.model;

/** Stand-in for Baidu platform SDK's signed-in account record, with its real-name result. */
public final class LoginAccount {
    public String uid;
    public int realNameState;
    public long realNameTime;
}
