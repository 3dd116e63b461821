package com.baidu.platformsdk.res;

import android.content.Context;

/**
 * Stand-in for Baidu's resource loader (Baidu platform SDK): finds the app's resources by name and
 * type.
 */
public final class ResLoader {
    private ResLoader() {
    }

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
