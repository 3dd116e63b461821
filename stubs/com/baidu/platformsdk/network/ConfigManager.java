package com.baidu.platformsdk.network;

import com.baidu.platformsdk.passport.PassportConfig;

/**
 * Stand-in for Baidu platform SDK's server configuration: there is no server here, so no passport
 * config ever arrives.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** null: no config came from the server. */
    public PassportConfig getPassportConfig() {
        return null;
    }
}
