package com.baidu.platformsdk.resource;

import android.content.Context;

/** Stand-in for Baidu platform SDK's resource lookup: finds the app's resources by name. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
