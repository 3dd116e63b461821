package com.baidu.platformsdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu's event tracker (Baidu platform SDK): logs the tags the pages send.
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void onTag(String value) {
        Log.i("EventTracker", value);
    }
}
