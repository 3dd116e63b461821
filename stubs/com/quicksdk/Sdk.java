package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.baidu.ActivityAdapter;
import com.quicksdk.apiadapter.baidu.SdkAdapter;

/**
 * Stand-in for QuickSDK's Sdk singleton: routes init, exit and the game activity's lifecycle to
 * the channel's adapters.
 */
public class Sdk {
	private static final Sdk INSTANCE = new Sdk();

	public static Sdk getInstance() {
		return INSTANCE;
	}

	/**
	 * productCode and productKey are ignored in this stub, unlike QuickSDK, which initialises with
	 * them; only the channel adapter's init runs here.
	 */
	public void init(Activity activity, String productCode, String productKey) {
		SdkAdapter.getInstance().init(activity);
	}

	public void exit(Activity activity) {
		SdkAdapter.getInstance().exit(activity);
	}

	public void onCreate(Activity activity) {
		ActivityAdapter.getInstance().onCreate(activity);
	}

	public void onStart(Activity activity) {
		ActivityAdapter.getInstance().onStart(activity);
	}

	public void onRestart(Activity activity) {
		ActivityAdapter.getInstance().onRestart(activity);
	}

	public void onPause(Activity activity) {
		ActivityAdapter.getInstance().onPause(activity);
	}

	public void onResume(Activity activity) {
		ActivityAdapter.getInstance().onResume(activity);
	}

	public void onStop(Activity activity) {
		ActivityAdapter.getInstance().onStop(activity);
	}

	public void onDestroy(Activity activity) {
		ActivityAdapter.getInstance().onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
		ActivityAdapter.getInstance().onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		ActivityAdapter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}
}
