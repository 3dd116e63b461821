package com.baidu.platformsdk.account.auth.realname;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Baidu platform SDK's real-name result: the "RealNameState" and "RealNameTime"
 * values of the float page's result JSON.
 */
public final class RealNameAuthInfo {
    public String state;
    public String time;

    public static RealNameAuthInfo parse(String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        RealNameAuthInfo info = new RealNameAuthInfo();
        info.state = jo.optString("RealNameState");
        info.time = jo.optString("RealNameTime");
        return info;
    }
}
