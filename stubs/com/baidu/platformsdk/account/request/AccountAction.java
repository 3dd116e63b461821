package com.baidu.platformsdk.account.request;

/** Stand-in for Baidu platform SDK's account actions: what an action request asks the server to do. */
public enum AccountAction {
    BIND_PHONE, MODIFY_PASSWORD, RECHARGE_HISTORY
}
