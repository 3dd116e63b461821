package com.quicksdk.notifier;

/** Stand-in for QuickSDK's exit result callback, implemented by the game. */
public interface ExitNotifier {
	void onSuccess();

	void onFailed(String code, String message);
}
