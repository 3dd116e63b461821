package com.baidu.sapi2;

import android.content.Context;

/** Stand-in for Baidu passport's configuration: the values the passport SDK is initialised with. */
public final class SapiConfiguration {
    public Context context;
    public String productLine;
    public String appId;
    public String signKey;
    public String sofireAppKey;
    public String sofireSecretKey;
    public int sofireHostId;
    public String wxAppId;
    public String qqAppId;
    public boolean debug;
    public boolean supportFaceLogin;

    private SapiConfiguration() {
    }

    public static final class Builder {
        private final SapiConfiguration config = new SapiConfiguration();

        public Builder(Context context) {
            config.context = context;
        }

        public Builder setProductLineInfo(String productLine, String appId, String signKey) {
            config.productLine = productLine;
            config.appId = appId;
            config.signKey = signKey;
            return this;
        }

        public Builder sofireSdkConfig(String appKey, String secretKey, int hostId) {
            config.sofireAppKey = appKey;
            config.sofireSecretKey = secretKey;
            config.sofireHostId = hostId;
            return this;
        }

        public Builder wxAppID(String wxAppId) {
            config.wxAppId = wxAppId;
            return this;
        }

        public Builder qqAppID(String qqAppId) {
            config.qqAppId = qqAppId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setSupportFaceLogin(boolean supportFaceLogin) {
            config.supportFaceLogin = supportFaceLogin;
            return this;
        }

        public SapiConfiguration build() {
            return config;
        }
    }
}
