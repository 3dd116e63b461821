/*
 * Application subclass that hands itself to the Baidu game SDK's initApplication when the process
 * starts, then logs the call.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Application;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;

public class ChannelApplication extends Application {
	public static String TAG = "channel.baidu";

	@Override
	public void onCreate() {
		super.onCreate();
		BDGameSDK.initApplication(this);    // 初始化SDK
		Log.d(TAG, "com.baidu.gamesdk.BDGameSDK.initApplication");
	}
}
