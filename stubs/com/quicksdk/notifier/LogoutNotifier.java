package com.quicksdk.notifier;

/** Stand-in for QuickSDK's logout result callback, implemented by the game. */
public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String code, String message);
}
