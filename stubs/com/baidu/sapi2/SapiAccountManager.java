package com.baidu.sapi2;

/**
 * Stand-in for Baidu passport's account manager: keeps the configuration it was initialised with
 * and the listener for shared sign-ins; receiveShare() plays a share arriving from another app.
 */
public final class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static ReceiveShareListener shareListener;
    private SapiConfiguration configuration;

    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        shareListener = listener;
    }

    /** A share was received: the registered listener hears it. */
    public static void receiveShare() {
        if (shareListener != null) {
            shareListener.onReceiveShare();
        }
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public SapiConfiguration getConfiguration() {
        return configuration;
    }
}
