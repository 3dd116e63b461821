package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for QuickSDK's splash screen: shows the game's background colour, lets the channel
 * run its splash-time code (Extend code 120) when it has one, else starts the splash at once;
 * the splash ends with onSplashStop.
 */
public abstract class QuickSdkSplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View background = new View(this);
		background.setBackgroundColor(getBackgroundColor());
		setContentView(background);
		if (Extend.getInstance().isFunctionSupported(120)) {
			Extend.getInstance().callFunction(this, 120);
		} else {
			startSplash();
		}
	}

	public void startSplash() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		});
	}

	public abstract void onSplashStop();

	public abstract int getBackgroundColor();
}
