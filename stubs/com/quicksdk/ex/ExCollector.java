package com.quicksdk.ex;

import android.util.Log;

/** Stand-in for QuickSDK's crash reporting: the report goes to the log. */
public class ExCollector {
	public static void reportError(Throwable e, ExNode node) {
		Log.e("ExCollector", "error at " + node, e);
	}
}
