package com.quicksdk.notifier;

/** Stand-in for QuickSDK's payment result callback, implemented by the game. */
public interface PayNotifier {
	void onSuccess(String orderID, String cpOrderID, String extrasParams);

	void onFailed(String cpOrderID, String message, String trace);

	void onCancel(String cpOrderID);
}
