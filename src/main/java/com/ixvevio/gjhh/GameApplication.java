/*
 * Application entry point that only runs the QuickSDK application setup it inherits.
 */
package com.ixvevio.gjhh;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
  @Override public void onCreate() {
    super.onCreate();
  }
}
