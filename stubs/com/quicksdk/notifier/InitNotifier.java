package com.quicksdk.notifier;

/** Stand-in for QuickSDK's init result callback, implemented by the game. */
public interface InitNotifier {
	void onSuccess();

	void onFailed(String code, String message);
}
