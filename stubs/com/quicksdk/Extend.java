package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.baidu.ExtendAdapter;

/**
 * Stand-in for QuickSDK's Extend singleton: extension calls go to the channel's extend adapter.
 * Plugins (such as the anti-addiction plugin, code 10086) are absent: a plugin call is kept.
 */
public class Extend {
	private static final Extend INSTANCE = new Extend();

	private int pluginCode;
	private Object[] pluginParams;

	public static Extend getInstance() {
		return INSTANCE;
	}

	public boolean isFunctionSupported(int code) {
		return ExtendAdapter.getInstance().isFunctionSupported(code);
	}

	public String callFunction(Activity activity, int code) {
		return ExtendAdapter.getInstance().callFunction(activity, code);
	}

	public void callFunctionWithParamsCallBack(Activity activity, int code, BaseCallBack callBack,
			Object... params) {
		ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, code, callBack, params);
	}

	public Object callPlugin(Activity activity, int code, Object... params) {
		pluginCode = code;
		pluginParams = params;
		return null;
	}

	public int getPluginCode() {
		return pluginCode;
	}

	public Object[] getPluginParams() {
		return pluginParams;
	}
}
