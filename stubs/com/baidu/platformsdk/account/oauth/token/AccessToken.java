package com.baidu.platformsdk.account.oauth.token;

/** Stand-in for Baidu platform SDK's OAuth access token, issued to a client for a uid. */
public final class AccessToken {
    public String clientId;
    public String uid;
    public String token;
}
