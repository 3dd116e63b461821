package com.baidu.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Baidu's real-name store (Baidu game SDK): keeps each account's real-name result,
 * numbering the saved results.
 */
public final class RealNameAuthStore {
    private static final String PREFS = "bd_realname_auth";
    private static final String VERSION = "version";

    private RealNameAuthStore() {
    }

    /** The version the next saved result gets. */
    public static int getVersion(Context context) {
        return prefs(context).getInt(VERSION, 0) + 1;
    }

    public static void save(Context context, String openUid, String json) {
        prefs(context).edit().putString(openUid, json).putInt(VERSION, getVersion(context)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
