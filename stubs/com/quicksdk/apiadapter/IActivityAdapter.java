package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Stand-in for QuickSDK's channel adapter contract for the application and activity lifecycle. */
public interface IActivityAdapter {
	void onApplicationInit(Context context);

	void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

	void onStart(Activity context);

	void onCreate(Activity context);

	void onDestroy(Activity context);

	void onNewIntent(Intent intent);

	void onPause(Activity context);

	void onRestart(Activity context);

	void onResume(Activity context);

	void onStop(Activity context);
}
