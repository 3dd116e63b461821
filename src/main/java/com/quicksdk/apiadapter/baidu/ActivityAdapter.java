package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {

	public static String TAG = "";

	private static Context mContext;

	/**
	 * Resolves a resource id in the package of the context stored by onApplicationInit; before
	 * that call mContext is null and this throws.
	 */
	public static int getResId(String name, String type) {
		return mContext.getResources().getIdentifier(name, type,
				mContext.getPackageName());
	}

	@Override
	public void onApplicationInit(Context context) {
		mContext = context;
		// TAG is built here, so classes that copy ActivityAdapter.TAG into a field when they are
		// constructed keep the empty string if they are created before this runs.
		TAG = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.d(TAG, "onApplicationInit");
	}

	@Override
	public void onActivityResult(Activity context, int arg1, int arg2,
			Intent arg3) {
		Log.d(TAG, "onActivityResult");

	}

	@Override
	public void onStart(Activity context) {
		Log.d(TAG, "onStart");

	}

	@Override
	public void onCreate(Activity context) {
		Log.d(TAG, "onCreate");
	}

	@Override
	public void onDestroy(Activity context) {
		Log.d(TAG, "onDestroy");
		try {
			// Only the destroyed activity itself is released; the application context stored by
			// onApplicationInit outlives every activity and stays for getResId.
			if (mContext == context) {
				mContext = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");

	}

	@Override
	public void onPause(Activity context) {
		Log.d(TAG, "onPause");
		try {
			BDGameSDK.onPause(context);
		} catch (Exception e) {

		}

	}

	@Override
	public void onRestart(Activity context) {
		Log.d(TAG, "onRestart");
	}

	@Override
	public void onResume(Activity context) {
		Log.d(TAG, "onResume");
		try {
			BDGameSDK.onResume(context);
		} catch (Exception e) {

		}
	}

	@Override
	public void onStop(Activity context) {
		Log.d(TAG, "onStop");

	}

	/**
	 * Holder idiom: the instance is created when getInstance is first called, and class
	 * initialization makes that thread-safe.
	 */
	private static class AdapterHolder {

		private static ActivityAdapter adapter = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
