package com.quicksdk;

import com.quicksdk.apiadapter.baidu.ActivityAdapter;
import com.quicksdk.apiadapter.baidu.ChannelApplication;
import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for QuickSDK's application base: runs the channel's application code, loads the
 * channel settings, then tells the channel's activity adapter that the application is up.
 */
public class QuickSdkApplication extends ChannelApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.getInstance().load(this);
		ActivityAdapter.getInstance().onApplicationInit(this);
	}
}
