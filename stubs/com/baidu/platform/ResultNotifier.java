package com.baidu.platform;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platform.data.CallbackResult;

/**
 * Stand-in for Baidu platform's result dispatch: the float page's account change and session
 * failure reach the listeners the game registered with BDGameSDK.
 */
public class ResultNotifier {
    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;

    /** Signs in again; the change-account listener hears 0 (new login) or the cancel code. */
    public static void notifyChangeAccount(CallbackResult result) {
        if (changeAccountListener != null) {
            BDGameSDK.login(PlatformManager.getInstance().gameActivity, changeAccountListener);
        }
    }

    public static void notifySessionFailed(CallbackResult result) {
        if (sessionInvalidListener != null) {
            sessionInvalidListener.onResponse(0, "会话失效", null);
        }
    }
}
