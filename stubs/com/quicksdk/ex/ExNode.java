package com.quicksdk.ex;

/** Stand-in for QuickSDK's crash-report nodes: where in the SDK flow an error happened. */
public enum ExNode {
	INIT, EXIT, PAY
}
