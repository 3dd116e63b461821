/*
 * Shows the QuickSDK splash on a white background, then opens MainActivity.
 */
package com.ixvevio.gjhh;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
  @Override public void onSplashStop() {
    startActivity(new Intent(this, MainActivity.class));
    // Finishing removes the splash from the back stack.
    finish();
  }

  /** 自定义启动页背景色 */
  @Override public int getBackgroundColor() {
    return Color.WHITE;
  }
}
