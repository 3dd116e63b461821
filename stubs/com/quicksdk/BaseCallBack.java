package com.quicksdk;

import org.json.JSONObject;

/** Stand-in for QuickSDK's extension callback. */
public interface BaseCallBack {
	void onSuccess(JSONObject result);

	void onFailed(String message);
}
