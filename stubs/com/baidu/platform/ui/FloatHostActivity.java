package com.baidu.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.platform.PlatformManager;
import com.baidu.platform.webfloat.FloatWebView;

/**
 * Stand-in for Baidu's float host screen (Baidu game SDK): shows the float page (FloatWebView)
 * opened from the float entry.
 */
public class FloatHostActivity extends Activity {
    public static final String EXTRA_URL = "url";
    /** Placeholder float page. */
    static final String DEFAULT_URL = "https://float.sdk.example/index.html";

    private FloatWebView floatWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformManager.getInstance().floatHost.activity = this;
        String url = getIntent().getStringExtra(EXTRA_URL);
        floatWebView = new FloatWebView(this);
        floatWebView.onCreate(url != null ? url : DEFAULT_URL);
        setContentView(floatWebView.rootView);
    }

    @Override
    public void onBackPressed() {
        floatWebView.goBack();
    }

    @Override
    protected void onDestroy() {
        floatWebView.onDestroy();
        PlatformManager.FloatHost host = PlatformManager.getInstance().floatHost;
        if (host.activity == this) {
            host.activity = null;
        }
        super.onDestroy();
    }
}
