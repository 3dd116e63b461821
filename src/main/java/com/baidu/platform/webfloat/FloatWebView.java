/*
 * Hosts a JavaScript-enabled WebView inside a floating panel. It wires the panel's header,
 * loading, network-error and toast views, and exposes a JsBridge object through which page scripts
 * reach payment, account, clipboard, dialer, app-launch and download features. onCreate inflates
 * rootView and assigns webView, titleView, the toast views and the progress views, and it is also
 * where the bridge is built and attached, so nothing the page calls can run before it. Load
 * results flow from the WebViewClient into the shared loadFailed and errorUrl fields, which the
 * retry button and the bridge's onNetError also use. Downloads the page starts are queued with
 * DownloadManager, with their id and file name saved in SharedPreferences; the receiver registered
 * in the constructor reads these back to launch the installer, and onDestroy unregisters it.
 */
package com.baidu.platform.webfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platform.PlatformManager;
import com.baidu.platform.ResultNotifier;
import com.baidu.platform.UnreadMessageNotifier;
import com.baidu.platform.data.CallbackResult;
import com.baidu.platform.data.PublicParams;
import com.baidu.platform.stat.StatHelper;
import com.baidu.platform.ui.FullWebViewActivity;
import com.baidu.platform.ui.session.SessionManager;
import com.baidu.platform.util.DisplayConfig;
import com.baidu.platform.util.DownloadPaths;
import com.baidu.platform.util.ParamEncoder;
import com.baidu.platform.util.RealNameAuthStore;
import com.baidu.platform.util.ResourceUtil;
import com.baidu.platform.view.BaseFloatView;
import com.baidu.platform.view.LoadingDialog;
import com.baidu.platformsdk.PayOrderInfo;
import com.baidu.platformsdk.PlatformConfig;
import com.baidu.platformsdk.account.AccountManager;
import com.baidu.platformsdk.account.auth.realname.RealNameAuthInfo;
import com.baidu.platformsdk.account.model.LoginAccount;
import com.baidu.platformsdk.res.ResLoader;
import com.baidu.platformsdk.stat.StatEvent;
import com.baidu.platformsdk.stat.StatReporter;
import com.baidu.platformsdk.utils.EventTracker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮窗 H5 页面
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public final class FloatWebView extends BaseFloatView {
    WebView               webView;
    TextView              titleView;
    Context               context;
    // Last failing URL, recorded by onReceivedError or by the bridge's onNetError. The retry
    // button reloads it; while it is null, retry only hides the error view.
    String                errorUrl            = null;
    public ScrollView     scrollView;
    private ImageView     closeButton;
    private ImageView     backButton;
    private LinearLayout  headerLayout;
    private View          loadingView;
    private Toast         toast;
    private View          toastView;
    private TextView      toastText;
    private String        uploadCallback;
    // Public parameters after ParamEncoder has encoded them in onCreate. getPublicParameter hands
    // this form to page scripts.
    private String        publicParams;
    // String passed to onCreate. It is loaded as the first page, sent as that request's Referer
    // header, and used as the home origin in getAccessToken's scheme and authority check.
    private String        referer;
    /** 当前加载的页面，JS 桥线程读取 */
    private volatile String pageUrl;
    View                  netErrorView         = null;
    private Button        retryButton;
    private LayoutInflater inflater;
    // Visible window height at the last layout pass that counted as a keyboard change. It stays 0
    // until the first layout pass.
    private int           lastWindowHeight;
    // The constructor sets this to true, but onCreate overwrites it to match the inflated layout.
    // The keyboard listener uses it to pick height thresholds and margin dimens.
    private boolean       landscape;
    // Registered in the constructor and unregistered in onDestroy. It reacts only to the download
    // id that DownloadStarter saved most recently.
    ReceiverDownloadDone  downloadReceiver;

    // Registers the download-complete receiver when the view is built, not in onCreate. The
    // receiver therefore listens from construction until onDestroy, whether or not a page was ever
    // loaded.
    public FloatWebView(Context context) {
        super(context);
        this.landscape = true;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 注册广播
        if (context != null) {
            downloadReceiver = new ReceiverDownloadDone();
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * 判断是否安装了手Q
     */
    public static boolean isQqInstalled(Context context) {

        // Scans every installed package and returns true on the first one whose name matches
        // either of two fixed package names, ignoring case. A null or empty list returns false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.qqlite")
                    || packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Object param) {

        if (param != null) {
            // param must be a String or null; any other type throws ClassCastException here.
            referer = (String) param;
        }

        // 公参
        publicParams = PublicParams.getInstance().getParams();
        // The raw parameter string is replaced by its encoded form. The raw form is only used
        // again by getPublicParameter if this field were still null.
        ParamEncoder encryptionHelper = new ParamEncoder();
        publicParams = encryptionHelper.encode(publicParams);

        // 获取横竖屏封装
        if (PlatformManager.getInstance().isLandscape() && DisplayConfig.displayMode == 1) {
            // 全屏
            rootView = (ViewGroup) View.inflate(context,
                ResourceUtil.getLayoutId(context, "bd_floatview_landscape_h5"),
                null);
            landscape = true;
        } else {
            // The landscape layout is used only when the host is landscape and displayMode is 1.
            // Every other case, including landscape with another displayMode, gets the portrait
            // layout and sets landscape to false, so the keyboard thresholds follow the chosen
            // layout rather than the device orientation.
            rootView = (ViewGroup) View.inflate(context,
                ResourceUtil.getLayoutId(context, "bd_floatview_h5"),
                null);
            landscape = false;
        }
        // Detects the soft keyboard from changes in the visible window height. The first pass only
        // records the height. A drop of more than 200 px counts as the keyboard opening, and a
        // rise of more than 200 px as it closing. Changes of 200 px or less leave lastWindowHeight
        // as it was, so small steps add up against the old baseline. Example: in landscape, going
        // from 1080 to 500 is a drop of 580, and 500 is under 600, so the header's top margin
        // switches to the keyboard dimen.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int windowHeight = r.height();
                // On the first pass the stored and current heights become equal, so neither branch
                // below fires.
                if (lastWindowHeight == 0) {
                    lastWindowHeight = windowHeight;
                } else if (lastWindowHeight == windowHeight) {
                    return;
                }
                // 键盘弹出
                if (lastWindowHeight - windowHeight > 200) {
                    // The margin only shrinks when little height is left: under 600 px in
                    // landscape, under 1000 px in portrait. The baseline is still updated below
                    // even when the margin is untouched, so the later close is measured against
                    // the smaller height.
                    if ((landscape == true && windowHeight < 600)
                        || (landscape == false && windowHeight < 1000)) {
                        try {
                            // The header is looked up by id on every change. A missing dimen
                            // throws Resources.NotFoundException, which is logged, and the margin
                            // is left as it was.
                            LinearLayout layoutTitle = (LinearLayout) rootView.findViewById(ResLoader.getIdentifier(
                                context,
                                "bd_layout_prefecture_header", "id"));
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutTitle
                                .getLayoutParams();
                            params.topMargin = (int) (landscape ? context.getResources()
                                    .getDimension(ResLoader.getIdentifier(
                                                    context,
                                                    "bd_op_land_margin_keyboard_top",
                                    "dimen")) : context.getResources()
                                    .getDimension(ResLoader.getIdentifier(
                                                    context,
                                                    "bd_op_portrait_keyboard_top",
                                                    "dimen")));
                            layoutTitle.setLayoutParams(params);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    lastWindowHeight = windowHeight;
                } else if (windowHeight - lastWindowHeight > 200) {
                    // 键盘收起
                    try {
                        // On close, the normal top margin is restored with no height threshold,
                        // undoing whichever keyboard margin was applied.
                        LinearLayout layoutTitle = (LinearLayout) rootView.findViewById(ResLoader.getIdentifier(
                            context,
                            "bd_layout_prefecture_header", "id"));
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutTitle
                            .getLayoutParams();
                        params.topMargin = (int) (landscape ? context.getResources()
                                .getDimension(ResLoader.getIdentifier(
                                                context,
                                                "bd_op_land_margin_top",
                                "dimen")) : context.getResources()
                                .getDimension(ResLoader.getIdentifier(
                                                context,
                                                "bd_op_portrait_top",
                                                "dimen")));
                        layoutTitle.setLayoutParams(params);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    lastWindowHeight = windowHeight;
                }
            }
        });

        // 标题头
        headerLayout = (LinearLayout) findView(ResourceUtil.getViewId(context, "bd_layout_prefecture_header"));
        // Header children are looked up inside headerLayout. The title starts as a resource string
        // until the page reports its own title.
        titleView = (TextView) headerLayout.findViewById(ResourceUtil.getViewId(context, "bd_tv_title"));
        titleView.setText(getResString("bd_float_view_title"));
        // 关闭按钮
        closeButton = (ImageView) headerLayout.findViewById(ResourceUtil.getViewId(context, "bd_web_iv_close"));

        // Closing the panel finishes the float host's activity. goBack also routes here when there
        // is no history.
        closeButton.setOnClickListener(closeListener);
        // 返回按钮
        backButton = (ImageView) headerLayout.findViewById(ResourceUtil.getViewId(context, "bd_iv_web_back"));
        backButton.setOnClickListener(backListener);

        // Overlay shown while a page loads. onProgressChanged hides it once progress passes 85.
        loadingView = findView(ResourceUtil.getViewId(context, "float_web_view_loading"));

        // Inflated without a parent because it later becomes the content view of the LoadingDialog
        // built in showProgressView.
        progressView = inflater.inflate(ResourceUtil.getLayoutId(context, "bd_common_progress_small"), null);

        progressTitle = (TextView) progressView
            .findViewById(ResourceUtil.getViewId(context, "tv_progress_small_title"));

        scrollView = (ScrollView) findView(ResourceUtil.getViewId(context, "bd_scrollview"));

        // 吐丝
        toastView = inflater.inflate(ResourceUtil.getLayoutId(context, "bd_floatview_custom_toast"), null);

        // This text view lives inside toastView, which showToast attaches to a single reused
        // Toast.
        toastText = (TextView) toastView.findViewById(ResourceUtil.getViewId(context, "textView"));

        // Made visible by onReceivedError or by handler message 2, and hidden again by the retry
        // button.
        netErrorView = findView(ResourceUtil.getViewId(context, "bd_layout_net_error"));
        retryButton = (Button) findView(ResourceUtil.getViewId(context, "bd_btn_retry"));
        // Retry hides the error view and clears loadFailed, so onProgressChanged can show the
        // WebView again at 100 percent. It then reloads errorUrl.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                netErrorView.setVisibility(View.GONE);
                loadFailed = false;
                if (errorUrl != null) {
                    webView.loadUrl(errorUrl);
                }
            }
        });

        webView = (WebView) findView(ResourceUtil.getViewId(context, "float_web_view"));
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A text zoom of 100 keeps page text at the page's own sizing whatever the system font
        // scale.
        webSettings.setTextZoom(100);
        // 修改UA，同时拼装SDK标识
        String ua = webSettings.getUserAgentString();
        String sign = " BaiduMgame/1.5.2";
        StringBuffer sb = new StringBuffer(ua);
        sb.append(sign);
        String newUa = sb.toString();
        webSettings.setUserAgentString(newUa);
        JsBridge jsBridge = new JsBridge();
        // 注入JS桥
        webView.addJavascriptInterface(jsBridge, "BaiduMobileGameJsBridge");

        // File downloads the page triggers are handed to DownloadStarter instead of the WebView.
        webView.setDownloadListener(new DownloadStarter());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The first page loads only when onCreate received a non-empty referer, and its Referer
        // header is that same URL. Exceptions from the load are caught and logged.
        if (!TextUtils.isEmpty(referer)) {
            try {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Referer", referer);
                webView.loadUrl(referer, headers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading overlay goes away a little before the load ends. The WebView is only
                // revealed at 100 percent and only while loadFailed is false, so a failed page
                // stays hidden behind the error view.
                if (newProgress > 85) {
                    if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
                if (newProgress == 100 && webView != null && webView.getVisibility() != View.VISIBLE) {
                    if (!loadFailed) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title keeps the previous text; onPageFinished below sets the text again,
                // using "" when the title is null.
                if (title != null) {
                    titleView.setText(title);
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            // One flag shared by every load in this client. Each onPageStarted resets it to false
            // and onPageFinished sets it to true.
            boolean loaded = false;

            @Override

            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                loaded = true;
                String title = view.getTitle();
                if (title == null) {
                    title = "";
                }

                titleView.setText(title);

            }

            @Override

            public void onPageStarted(final WebView view, final String url, Bitmap favicon) {

                CookieManager.getInstance().getCookie(url);
                super.onPageStarted(view, url, favicon);
                // Saved for getAccessToken's same-origin check.
                pageUrl = url;
                StatReporter.report(context, StatEvent.of(76));
                loaded = false;
                // Eight seconds after each page start, if onPageFinished has not set loaded, the
                // timeout is routed through onReceivedError with code 540 and a timeout
                // description, and an event is reported. Because the flag is shared, if page A
                // starts, page B starts at 3 s and B finishes at 5 s, A's check at 8 s sees loaded
                // as true and does nothing.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!loaded) {
                            // 超时
                            onReceivedError(view,
                                540, "请求超时",
                                url);
                            StatReporter.report(context,
                                StatEvent.of(53));
                        }
                    }
                },
                    8 * 1000);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {

                // 加载错误,超时跳到默认错误页面
                errorUrl = failingUrl;
                // errorUrl is stored before this scheme check, so a non-web failing URL still
                // becomes the retry target. Only URLs starting with http switch the panel to the
                // error view.
                if (!errorUrl.startsWith("http") && !errorUrl.startsWith("https")) {
                    return;
                }
                // Setting loadFailed stops onProgressChanged from making the WebView visible again
                // until retry clears the flag.
                loadFailed = true;
                if (webView != null) {
                    webView.clearCache(true);
                }
                view.setVisibility(View.GONE);
                if (netErrorView != null && netErrorView.getVisibility() != View.VISIBLE) {
                    netErrorView.setVisibility(View.VISIBLE);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            /**
             * 处理http认证问题
             */
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                    String realm) {
                handler.useHttpAuthUsernamePassword();
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            @SuppressLint("NewApi")
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // 证书校验失败时终止加载
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        ComponentName cn = intent
                            .resolveActivity(context.getPackageManager());
                        if (cn == null) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(context, "应用未安装", Toast.LENGTH_SHORT).show();

                                }
                            });

                            return true;
                        }
                        String filterKey = PlatformConfig.getOpenAppWhitelist();
                        if (!TextUtils.isEmpty(filterKey)) {
                            String[] filterKeyStrs = filterKey.split("#");
                            if (filterKeyStrs != null && filterKeyStrs.length > 0) {
                                for (int i = 0; i < filterKeyStrs.length; i++) {
                                    String key = filterKeyStrs[i];
                                    if (!TextUtils.isEmpty(key)) {
                                        if (url.startsWith(key)) {
                                            // FLAG_ACTIVITY_NEW_TASK lets startActivity run even
                                            // when context is not an Activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }
                // Web URLs are loaded in this WebView with a Referer header equal to the target
                // URL itself, and are reported as handled.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Referer", url);
                view.loadUrl(url, headers);
                return true;
            }

        });
    }

    // Finishes the float host's activity. Any exception, such as floatHost or its activity being
    // null, is caught and logged.
    private View.OnClickListener closeListener = new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          try {
                                              PlatformManager.getInstance().floatHost.activity.finish();
                                          } catch (Exception e) {
                                              e.printStackTrace();
                                          }
                                      }
                                  };

    private View.OnClickListener backListener = new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         goBack();
                                     }
                                 };

    // Walks back through the WebView's history. At the first page it clicks the close button,
    // which finishes the host activity. It does nothing while webView is still null.
    public final void goBack() {

        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeButton.performClick();
            }
        }
    }

    // Built with the no-argument Handler constructor during the field initialisers, so it uses the
    // Looper of the thread that constructs FloatWebView. Bridge methods send it codes to change
    // views off the bridge thread: 1 shows the back button, 0 makes it INVISIBLE so it keeps its
    // space, and 2 clears the cache, hides the WebView and shows the error view.
    Handler messageHandler = new Handler() {
                               @Override
                               public void handleMessage(Message msg) {
                                   if (msg.what == 1) {
                                       if (backButton != null) {
                                           backButton.setVisibility(View.VISIBLE);
                                       }
                                   } else if (msg.what == 0) {
                                       if (backButton != null) {
                                           backButton.setVisibility(View.INVISIBLE);
                                       }
                                   } else if (msg.what == 2) {
                                       if (webView != null) {
                                           webView.clearCache(true);
                                           webView.setVisibility(View.GONE);
                                       }
                                       if (netErrorView != null
                                           && netErrorView.getVisibility() != View.VISIBLE) {
                                           netErrorView.setVisibility(View.VISIBLE);
                                       }
                                   }
                               };
                           };
    // Set by onReceivedError and onNetError and cleared by retry. While true it keeps the WebView
    // hidden at 100 percent progress.
    boolean loadFailed = false;

    // Methods the page calls from script. Those marked synchronized lock the bridge instance, so
    // they never run at the same time as each other.
    public class JsBridge {
        @JavascriptInterface
        public final void showBackButton(final boolean isShow) {
            // true sends 1 and false sends 0.
            messageHandler.sendEmptyMessage(isShow ? 1 : 0);
        }

        @JavascriptInterface
        public final void setTitle(final String title) {
            if (!TextUtils.isEmpty(title)) {
                // JS 桥在自己的线程调用，标题在主线程更新
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (titleView != null) {
                            titleView.setText(title);
                        }
                    }
                });
            }
        }

        /**
         * 点击进入游戏
         * 
         * @param url
         */
        @JavascriptInterface
        public final synchronized void startH5Game(String url) {

            // Only http and https URIs are opened. They are sent as ACTION_VIEW with the BROWSABLE
            // category, so only activities declaring that category can receive them.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // 只打开网页链接
                if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(intent);
            }
        }

        /**
         * 支付 需要平台传递参数
         */
        @JavascriptInterface
        public synchronized void pay(String cpOrderSerial, String productName,
                String totalPriceCent, String extInfo, boolean isPurchaseBaiduGoods) {

            // totalPriceCent is parsed as a long, so "600" means 600 cents. A non-numeric value
            // throws NumberFormatException, which is caught and logged, and the page then gets no
            // callback. ClassCastException from casting context to Activity is caught the same
            // way. The ratio is fixed at 1.
            try {
                PayOrderInfo order = new PayOrderInfo();
                order.setCooperatorOrderSerial(cpOrderSerial);
                order.setProductName(productName);
                order.setTotalPriceCent(Long.parseLong(totalPriceCent));
                order.setRatio(1);
                order.setExtInfo(extInfo);
                order.setCpUid(BDGameSDK.getLoginUid());
                if (isPurchaseBaiduGoods) {
                    order.isPurchaseBaiduGoods = "true";
                }

                BDGameSDK.pay((Activity) context,
                    order,
                    null,
                    new IResponse() {
                        @Override
                        public void onResponse(int resultCode, String resultDesc, Object extraData) {

                            // Result codes map to toast texts: 0 is success, -30 is cancelled, -31
                            // is failure, and any other code reads as submitted with an unknown
                            // result. The raw code is then passed to the page's
                            // androidPayCallback, so -30 produces androidPayCallback(-30).
                            String resultStr = "";
                            switch (resultCode) {
                                case 0:
                                    resultStr = "支付成功:" + resultDesc;
                                    break;
                                case -30:
                                    resultStr = "取消支付";
                                    break;
                                case -31:
                                    resultStr = "支付失败：" + resultDesc;
                                    break;
                                default:
                                    resultStr = "订单已经提交，支付结果未知";
                                    break;
                            }
                            Toast.makeText(context, resultStr, Toast.LENGTH_LONG).show();
                            webView.loadUrl("javascript:androidPayCallback(" + resultCode + ")");
                        }
                    });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 实名认证结果回调
         */
        @JavascriptInterface
        public final void onRealNameAuthResult(String result) {

            // Only ResultCode "0" is acted on. The JSON is stored under its BaiduOauthID with the
            // stored version added. The login account's state and time are then updated from a
            // second parse of the original string, which lacks that version field. A missing key
            // throws JSONException, which is logged.
            try {
                JSONObject jo = new JSONObject(result);
                boolean isSuccess = jo.getString("ResultCode").equals("0");
                if (isSuccess) {
                    String openUid = jo.getString("BaiduOauthID");
                    jo.put("realNameAuthVer", RealNameAuthStore.getVersion(context));
                    RealNameAuthStore.save(context, openUid, jo
                        .toString());
                    // 解析实名信息，更新登录账号
                    RealNameAuthInfo realNameAuth = RealNameAuthInfo
                        .parse(result);
                    LoginAccount loginedAccount = AccountManager.Holder.INSTANCE.getLoginAccount();
                    if (loginedAccount != null) {
                        loginedAccount.realNameState = Integer.parseInt(realNameAuth.state);
                        if (!TextUtils.isEmpty(realNameAuth.time)) {
                            loginedAccount.realNameTime = Long.parseLong(realNameAuth.time);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 下载游戏，空实现
         */
        @JavascriptInterface
        public final synchronized void downloadGame(String pkg, String api, String gname,
                String downloadUrl, String server, String type, String apiKey) {
        }

        /**
         * 判断软件是否安装
         * 
         * @param pkg
         * @return
         */
        @JavascriptInterface
        public final synchronized boolean isInstall(String pkg) {

            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch leaves the result null, which yields false.
            PackageInfo packageInstalled = null;
            try {
                packageInstalled = context
                    .getPackageManager().getPackageInfo(pkg,
                        0);
            } catch (PackageManager.NameNotFoundException e) {

            }
            if (packageInstalled != null) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 进入下载管理页面
         */
        @JavascriptInterface
        public final synchronized void enterDownLoadManager() {

        }

        /**
         * 获取当前下载中 的游戏数量
         * 
         * @return
         */
        @JavascriptInterface
        public final synchronized int getDownLoadNum() {
            return 0;
        }

        @JavascriptInterface
        public final void h5GuideInstall() {

        }

        /**
         * 关闭web页面
         */
        @JavascriptInterface
        public final void closeFloatView() {
            PlatformManager.getInstance().floatHost.activity.finish();
        }

        /**
         * 吐丝 参数
         * 
         * @param content
         */
        @JavascriptInterface
        public void showToast(String content) {
            // Empty content is ignored. One Toast with the custom view is built lazily and reused;
            // later calls only change its text, then show it centred for the short duration.
            // openQQ also uses this method.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (toast == null) {
                toast = new Toast(context);
                toastText.setText(content);
                toast.setView(toastView);
            } else {
                toastText.setText(content);
            }
            toast.setDuration(Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
        }

        /**
         * 拨打电话
         * 
         * @param phoneNumber
         */
        @JavascriptInterface
        public void dial(String phoneNumber) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            // The number is appended after the tel: scheme as given.
            Intent intent = new Intent();
            // 用intent启动拨打电话
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        }

        /**
         * 开启手Q
         * mqqwpa://im/chat?chat_type=wpa&uin=对方QQ号
         */
        @JavascriptInterface
        public void openQQ(String qq) {
            // When the check succeeds, a chat URI is built from the given number and opened.
            // Otherwise the same custom toast shows a resource message.
            if (isQqInstalled(context)) {
                String url1 = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url1));
                context.startActivity(intent);
            } else {
                showToast(context.getResources()
                    .getString(ResourceUtil.getStringId(context, "bd_opertioan_no_qq")));
            }
        }

        /**
         * 复制到粘贴板
         * 
         * @param content
         */
        @SuppressLint("NewApi")
        @JavascriptInterface
        public void copy(String content) {
            // The clip is stored as plain text with the label "text", replacing the current
            // primary clip.
            ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", content);
            cmb.setPrimaryClip(clip);
        }

        /**
         * 支付返回到游戏
         * 
         * @param pkg
         */
        @JavascriptInterface
        public void startApp(String pkg) {
            // getLaunchIntentForPackage returns null for a package that is missing or has no
            // launcher activity, and then nothing happens.
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(pkg);
            if (intent != null) {
                context.startActivity(intent);
            }
        }

        /**
         * 统计sdk 带事件参数
         * 
         * @param value
         */
        @JavascriptInterface
        public void onTag(String value) {
            EventTracker.getInstance(context).onTag(value);
        }

        /**
         * 获取公参
         * 
         * @return
         */
        @JavascriptInterface
        public String getPublicParameter() {
            // Returns the encoded parameters from onCreate. If that field is still null, it falls
            // back to the raw, unencoded parameters.
            if (publicParams != null) {
                return publicParams;
            } else {
                return PublicParams.getInstance().getParams();
            }
        }

        /**
         * 文件上传
         */
        @JavascriptInterface
        public synchronized void uploadImage(String head, String pf, String callback) {
            // The callback name is kept on the view. The upload URL and JSON arrive at the
            // receiver as broadcast extras, sent from the game activity.
            uploadCallback = callback;
            // 发送上传广播
            Intent uploadintent = new Intent();
            uploadintent.setAction("com.duoku.uploadimg");
            uploadintent.putExtra("upload_url", head);
            uploadintent.putExtra("json", pf);
            PlatformManager.getInstance().gameActivity.sendBroadcast(uploadintent);
        }

        /**
         * 是否横屏
         * 
         * @return
         */
        @JavascriptInterface
        public boolean isHorizontalScreen() {
            return PlatformManager.getInstance().isLandscape();
        }

        @JavascriptInterface
        public final String getSDKVersion() {

            return "1.5.2";
        }

        /**
         * 获取联运一个用户的accessToken
         * 
         * @return
         */
        @JavascriptInterface
        public String getAccessToken() {

            // 只提供给与悬浮窗首页同源的页面
            String url = pageUrl;
            // The current page URL is read once into a local, so both origin checks use the same
            // value. The token is returned only when the page's scheme and authority equal those
            // of referer. Example: a page on the same host with an explicit :443 port has a
            // different authority string from a home URL without a port, so it gets null. With no
            // page started or no referer, the result is also null.
            if (url == null || referer == null) {
                return null;
            }
            Uri page = Uri.parse(url);
            Uri home = Uri.parse(referer);
            if (!TextUtils.equals(page.getScheme(), home.getScheme())
                || !TextUtils.equals(page.getAuthority(), home.getAuthority())) {
                return null;
            }
            return BDGameSDK.getLoginAccessToken();
        }

        @JavascriptInterface
        public void onNetError(String url) {
            // Mirrors onReceivedError for failures the page reports itself. The view changes go
            // through message 2 because this runs on the bridge thread.
            errorUrl = url;
            if (!errorUrl.startsWith("http") && !errorUrl.startsWith("https")) {
                return;
            }
            loadFailed = true;
            messageHandler.sendEmptyMessage(2);

        }

        @JavascriptInterface
        public void changeAccount() {

            // The panel's activity is finished before account-change listeners are notified with
            // result code 2005.
            StatHelper.onEvent(context, "cp_account_change_accountid");
            // 点击切换账号时关闭当前页面
            PlatformManager.getInstance().floatHost.activity.finish();
            ResultNotifier.notifyChangeAccount(CallbackResult.create(2005));
        }

        @JavascriptInterface
        public void bindPhoneNumber() {

            StatHelper.onEvent(context, "cp_account_bind_phonenumber");
            // Opens the change flow when a phone number is already bound, and the bind flow
            // otherwise.
            if (BDGameSDK.hasBindPhoneNum(PlatformManager.getInstance().gameActivity)) {
                BDGameSDK
                    .changeBindPhoneNum(PlatformManager.getInstance().gameActivity);
            } else {
                BDGameSDK
                    .bindPhoneNum(PlatformManager.getInstance().gameActivity);
            }
        }

        @JavascriptInterface
        public void modifyPassword() {

            StatHelper.onEvent(context, "cp_account_modify_password");
            BDGameSDK
                .modifyPassword(PlatformManager.getInstance().gameActivity);
        }

        @JavascriptInterface
        public boolean hasBindPhoneNum() {

            // Any exception from the check is reported to the page as false.
            try {
                return BDGameSDK.hasBindPhoneNum(PlatformManager.getInstance().gameActivity);
            } catch (Exception e) {
                return false;
            }
        }

        @JavascriptInterface
        public void getRechargeHistory() {

            // Does nothing while the game activity is null.
            if (PlatformManager.getInstance().gameActivity != null) {
                BDGameSDK.enterRechargeHistory(PlatformManager.getInstance().gameActivity);
            }
        }

        /**
         * 更新未读消息数量
         * 
         * @param count
         */
        @JavascriptInterface
        public void refreshUnReadMessage(int count) {
            UnreadMessageNotifier.notifyCount(count);
        }

        @JavascriptInterface
        public void openFullWebView(String url) {

            // Opens the given URL in FullWebViewActivity; the portrait variant below passes true
            // as the extra argument.
            FullWebViewActivity.show(context, url);
        }

        @JavascriptInterface
        public void openFullPortraitWebView(String url) {
            FullWebViewActivity.show(context, url, true);
        }

        @JavascriptInterface
        public void sessionFailedCallBack() {

            // SessionManager's activity must be set to the float host's activity before
            // restartLogin runs. Listeners are notified with code 1004 before the restart.
            SessionManager.getInstance().activity = PlatformManager.getInstance().floatHost.activity;
            SessionManager sessionManager = SessionManager.getInstance();
            ResultNotifier.notifySessionFailed(CallbackResult.create(1004));
            sessionManager.restartLogin();
        }

        @JavascriptInterface
        public void showProgressView(String title) {
            // The dialog is created once, with progressView as its content, and reused. A new
            // title replaces the old one only when non-empty, so an empty title keeps the last
            // text shown.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(context);
                progressDialog.setContentView(progressView);
            }
            if (progressTitle != null) {
                if (!TextUtils.isEmpty(title)) {
                    progressTitle.setText(title);
                }
            }
            progressDialog.show();
        }

        @JavascriptInterface
        public void closeProgressView() {

            // context must be an Activity for this cast. The dialog is dismissed only while that
            // activity is not finishing and the dialog is showing, and dismiss errors are ignored.
            Activity runningAct = (Activity) context;
            if (runningAct != null) {
                if (!runningAct.isFinishing()) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }

                }
            }

        }
    }

    // Created on first use by showProgressView and released in onDestroy.
    private LoadingDialog          progressDialog     = null;
    private View                   progressView       = null;
    private TextView               progressTitle      = null;

    @Override
    public void onDestroy() {

        // The dialog is dismissed and dropped so a later showProgressView builds a new one. The
        // receiver registered in the constructor is unregistered here.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (downloadReceiver != null && context != null) {
            context.unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onClose() {
        // super.onClose runs whenever webView exists, whatever URL it shows; with a null webView
        // nothing runs.
        if (webView != null) {
            if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("certification")) {
                super.onClose();
            } else {
                super.onClose();
            }
        }
    }

    // Queues each page download with DownloadManager as an APK, over mobile or Wi-Fi. The file
    // name is cut from the URL at the last occurrence of "apk". For a URL ending
    // "/files/game.apk?v=1", apkUrl ends at ".apk", position is the last '/', and the file name is
    // "game.apk". If that file already exists in the download directory, the installer opens
    // instead and nothing is queued.
    class DownloadStarter implements DownloadListener {
        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                String mimetype, long contentLength) {
            if (context != null) {
                if (url != null) {

                    try {
                        DownloadManager downloadManager;
                        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        }
                        request.setMimeType("application/vnd.android.package-archive");
                        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
                        request.allowScanningByMediaScanner();
                        // 允许该记录在下载管理界面可见
                        request.setVisibleInDownloadsUi(true);
                        // 设置下载文件保存的路径和文件名
                        File saveDir = new File(DownloadPaths.downloadDir);
                        // Creates the download directory if it is missing, before the existence
                        // check on the target file below.
                        if (!(saveDir.exists() && saveDir.isDirectory())) {
                            saveDir.mkdirs();
                        }
                        int position;
                        String fileName = null;
                        String apkUrl;
                        int apkIndex = url.lastIndexOf("apk");
                        if (apkIndex != -1) {
                            apkUrl = url.substring(0, apkIndex + 3);
                            position = apkUrl.lastIndexOf('/');
                        } else {
                            // With no "apk" in the URL, no destination is set and the file name
                            // stays null, so the saved key reads "id#null".
                            apkUrl = null;
                            position = 0;
                        }
                        if (position != -1 && apkUrl != null) {
                            if (apkIndex != -1 && apkIndex > position) {
                                fileName = apkUrl.substring(position + 1, apkIndex + 3);
                            } else {
                                fileName = apkUrl.substring(position + 1);
                            }

                            if (fileName != null) {
                                File file = new File(DownloadPaths.downloadDir + fileName);
                                if (file.exists()) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent
                                        .setDataAndType(Uri
                                            .fromFile(file),
                                            "application/vnd.android.package-archive");
                                    context.startActivity(intent);
                                    return;
                                } else {
                                    request.setDestinationInExternalPublicDir(DownloadPaths.publicDirType, fileName);
                                }
                            }
                        } else if (apkUrl != null) {
                            // Reached when the text up to "apk" contains no '/': that whole prefix
                            // becomes the relative destination name.
                            request.setDestinationInExternalPublicDir(DownloadPaths.publicDirType, apkUrl);
                        }
                        // Only the newest download id is saved, overwriting the previous one, so
                        // the receiver ignores completions of earlier downloads.
                        long id = downloadManager.enqueue(request);

                        SharedPreferences sp = context
                            .getSharedPreferences("download_id_list", Context.MODE_PRIVATE);
                        sp.edit().putLong("download_id", id).commit();

                        // Saved as "<id>#<fileName>", for example "42#game.apk". The receiver
                        // splits this on '#' and checks both parts.
                        StringBuffer key = new StringBuffer();
                        key.append(id).append("#").append(fileName);
                        sp.edit().putString("download_install", key.toString().trim())
                            .commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 接收内容:广播监听下载
    @SuppressLint("NewApi")
    public class ReceiverDownloadDone extends BroadcastReceiver {
        /**
         * Acts only when the broadcast id (-1 if absent) equals the saved id (0 if none). If the
         * saved key splits into exactly two parts, the id part matches, and that file exists in
         * the download directory, the file is opened with the package installer. Otherwise, such
         * as with the key "42#null", it falls back to DownloadManager's URI for that download.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // downloadId即为下载ID
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            SharedPreferences sp = context
                .getSharedPreferences("download_id_list", Context.MODE_PRIVATE);
            // 表示下载成功的了已下的id
            long id = sp.getLong("download_id", 0);
            if (id == downId) {
                try {
                    String key = sp.getString("download_install", null);
                    if (key != null) {
                        String[] values = key.split("#");
                        if (values != null && values.length == 2) {
                            String keyId = values[0];
                            String filename = values[1];
                            if (filename != null && keyId.equals(String.valueOf(id))) {
                                File file = new File(DownloadPaths.downloadDir + filename);

                                if (file.exists()) {
                                    Intent fileintent = new Intent();
                                    fileintent.setAction(Intent.ACTION_VIEW);
                                    fileintent
                                        .setDataAndType(Uri
                                            .fromFile(file),
                                            "application/vnd.android.package-archive");
                                    FloatWebView.this.context.startActivity(fileintent);
                                    return;
                                }
                            }
                        }
                    }
                    // The fallback uses the broadcast's context, so it adds
                    // FLAG_ACTIVITY_NEW_TASK; the branch above starts from the view's own context.
                    DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri downIdUri = dManager.getUriForDownloadedFile(id);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install
                        .setDataAndType(downIdUri,
                            "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
