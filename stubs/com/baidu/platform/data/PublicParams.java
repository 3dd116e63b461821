package com.baidu.platform.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.platform.PlatformManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Baidu's public parameters (Baidu game SDK): what the float pages are told about the
 * app and the device, read from the game's app.
 */
public final class PublicParams {
    private static final PublicParams INSTANCE = new PublicParams();

    public static PublicParams getInstance() {
        return INSTANCE;
    }

    /** The public parameters as a JSON string. */
    public String getParams() {
        Context context = PlatformManager.getInstance().gameActivity;
        JSONObject jo = new JSONObject();
        try {
            jo.put("pkg", context.getPackageName());
            jo.put("appVersion", context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName);
            jo.put("sdkVersion", "1.5.2");
            jo.put("osVersion", Build.VERSION.RELEASE);
            jo.put("model", Build.MODEL);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
