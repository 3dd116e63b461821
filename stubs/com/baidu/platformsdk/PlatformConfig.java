package com.baidu.platformsdk;

/**
 * Stand-in for Baidu's platform settings (Baidu platform SDK): the '#'-separated URL prefixes of
 * the apps that the float page may open.
 */
public final class PlatformConfig {
    public static String openAppWhitelist = "mqqwpa://#weixin://";

    public static String getOpenAppWhitelist() {
        return openAppWhitelist;
    }
}
