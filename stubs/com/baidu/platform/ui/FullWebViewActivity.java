package com.baidu.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for Baidu's full-screen web page (Baidu game SDK): shows the URL it is started with.
 */
public class FullWebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PORTRAIT = "portrait";

    public static void show(Context context, String url) {
        show(context, url, false);
    }

    public static void show(Context context, String url, boolean portrait) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PORTRAIT, portrait);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_PORTRAIT, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        setContentView(webView);
    }
}
