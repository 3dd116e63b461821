/*
 * Base for tasks that set up the passport account SDK each time the task starts or resumes. Setup
 * registers a share listener and configures the SapiAccountManager singleton from the
 * ConfigManager's passport settings, or from a fixed fallback if there are none. Subclasses supply
 * only onPrepare and onError; onStart and onResume are final, and cancel does nothing.
 */
package com.baidu.platformsdk.task;

import android.content.Context;

import com.baidu.platformsdk.network.ConfigManager;
import com.baidu.platformsdk.passport.PassportConfig;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;

public abstract class BaseSdk extends BaseTask {

    public BaseSdk(Context context) {
        super(context);
    }

    public static void initSdk(Context context) {
        // When no passport config is loaded, the failure is logged and a fallback config with
        // fixed appId, signKey and product line "gamesdk" is used, so init always proceeds.
        PassportConfig passportConfig = ConfigManager.getInstance().getPassportConfig();

        if (passportConfig == null) {
            LogUtil.log("BaiduPlatformSDK", "baidu passport init failed");
            passportConfig = new PassportConfig();
            passportConfig.appId = "YOUR_PASSPORT_APP_ID";
            passportConfig.signKey = "YOUR_PASSPORT_SIGN_KEY";
            passportConfig.productLine = "gamesdk";
        }

        LogUtil.log("BaiduPlatformSDK", "baidu passport init");

        // Combines the passport product line, app id and sign key with fixed keys for the other
        // login providers; debug is on and face login is off.
        SapiConfiguration configuration = new SapiConfiguration.Builder(context)
                .setProductLineInfo(
                        passportConfig.productLine,
                        passportConfig.appId,
                        passportConfig.signKey)
                .sofireSdkConfig("YOUR_SOFIRE_APP_KEY",
                        "YOUR_SOFIRE_SECRET_KEY", 1)
                .wxAppID("YOUR_WECHAT_APP_ID")
                .qqAppID("YOUR_QQ_APP_ID")
                .debug(true)
                .setSupportFaceLogin(false)
                .build();
        // May run many times: on every start, every resume and every received share.
        SapiAccountManager.getInstance().init(configuration);
    }

    /**
     * Registers the share listener again on each call, then initializes at once; each later share
     * received triggers a fresh initSdk with the same context.
     */
    private void initSdkWithShareListener(final Context context) {
        SapiAccountManager.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {

            @Override
            public final void onReceiveShare() {
                initSdk(context);
            }
        });
        initSdk(context);
    }

    @Override
    protected abstract void onPrepare(Context context);

    @Override
    protected final void onStart(Context context) {
        initSdkWithShareListener(context);
    }

    @Override
    protected final void onResume(Context context) {
        initSdkWithShareListener(context);
    }

    /**
     * Nothing to cancel: setup runs synchronously inside onStart and onResume.
     */
    @Override
    public final void cancel() {
    }

    @Override
    protected abstract void onError(Context activity, int code, String message);

}
