package com.baidu.platform.ui.session;

import android.app.Activity;

/**
 * Stand-in for Baidu's session manager (Baidu game SDK): when the session is no longer valid, ends
 * the SDK screen it was told of so that the game's login runs again.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    /** The SDK screen open when the session failed. */
    public Activity activity;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void restartLogin() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }
}
