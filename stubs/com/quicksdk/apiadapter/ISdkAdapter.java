package com.quicksdk.apiadapter;

import android.app.Activity;

/** Stand-in for QuickSDK's channel adapter contract for init, exit and versions. */
public interface ISdkAdapter {
	void init(Activity context);

	void exit(Activity context);

	void checkUpdate(Activity context);

	boolean isShowExitDialog();

	String getChannelSdkVersion();

	String getSdkSubVersion();
}
