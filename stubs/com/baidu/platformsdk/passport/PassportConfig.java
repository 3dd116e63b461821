package com.baidu.platformsdk.passport;

/** Stand-in for Baidu platform SDK's passport settings, as the server would send them. */
public final class PassportConfig {
    public String appId;
    public String signKey;
    public String productLine;
}
