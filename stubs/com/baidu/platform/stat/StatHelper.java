package com.baidu.platform.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu's statistics helper (Baidu game SDK): logs the events it is given.
 */
public final class StatHelper {

    public static void onEvent(Context context, String eventId) {
        Log.i("StatHelper", eventId);
    }
}
