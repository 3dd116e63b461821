package com.baidu.platformsdk.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu's statistics reporter (Baidu platform SDK): logs the events it is given.
 */
public final class StatReporter {
    private StatReporter() {
    }

    public static void report(Context context, StatEvent event) {
        Log.i("StatReporter", "event " + event.id);
    }
}
