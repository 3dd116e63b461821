package com.baidu.platformsdk.account.request;

/** Stand-in for Baidu platform SDK's stored account: who signed in and the session they hold. */
public final class AccountData {
    public String uid;
    public String userName;
    public final Session session = new Session();
    public boolean invalidated;
    public boolean loggedIn;

    public static final class Session {
        public String token;
    }
}
