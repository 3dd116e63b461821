package com.baidu.platformsdk.utils;

import android.util.Log;

/** Stand-in for Baidu platform SDK's logger: writes to the Android log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
