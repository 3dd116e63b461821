package com.baidu.platformsdk;

/**
 * Stand-in for Baidu's platform settings (Baidu platform SDK): the '#'-separated URL prefixes of
 * the apps that the float page may open.
 */
public final class PlatformConfig {
    private static final PlatformConfig INSTANCE = new PlatformConfig();
    public static String openAppWhitelist = "mqqwpa://#weixin://";

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    public static String getOpenAppWhitelist() {
        return openAppWhitelist;
    }
}
