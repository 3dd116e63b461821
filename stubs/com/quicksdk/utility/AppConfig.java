package com.quicksdk.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for QuickSDK's channel settings: the values of assets/quicksdk.properties, loaded when
 * the application starts.
 */
public class AppConfig {
	private static final AppConfig INSTANCE = new AppConfig();

	private final Properties values = new Properties();

	public static AppConfig getInstance() {
		return INSTANCE;
	}

	public void load(Context context) {
		try (InputStream in = context.getAssets().open("quicksdk.properties")) {
			values.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("assets/quicksdk.properties missing", e);
		}
	}

	public String getConfigValue(String key) {
		return values.getProperty(key);
	}

	/** For tests: a value as a differently configured build would ship it. */
	public void setConfigValue(String key, String value) {
		values.setProperty(key, value);
	}

	public String getChannelType() {
		return getConfigValue("channel_type");
	}

	public String getProductCode() {
		return getConfigValue("product_code");
	}
}
