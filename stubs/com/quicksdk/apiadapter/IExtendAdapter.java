package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

/** Stand-in for QuickSDK's channel adapter contract for extension functions. */
public interface IExtendAdapter {
	String callFunction(Activity context, int code);

	void callFunctionWithParams(Activity context, int code, Object... params);

	boolean isFunctionSupported(int code);

	void callFunctionWithParamsCallBack(Activity context, int code, BaseCallBack callBack,
			Object... params);
}
