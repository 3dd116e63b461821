/*
 * Robolectric tests of the float web page. Before each test, the float entry is shown on a fresh
 * activity. A test taps the entry to start FloatHostActivity, then drives the page through the
 * JsBridge object registered on its WebView. Helpers find views by resource name, fetch the bridge
 * from the WebView's shadow, and idle the main looper so bridge calls that post work take effect
 * before the asserts. The tests cover the page URL and header per orientation, the title, back and
 * network-error handling, device helpers, login-dependent bridge calls, account dialogs, other
 * screens and events, and APK downloads.
 */
package com.baidu.platform.webfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platform.PlatformManager;
import com.baidu.platform.ui.FloatHostActivity;
import com.baidu.platform.ui.FullWebViewActivity;
import com.baidu.platform.util.DownloadPaths;
import com.baidu.platformsdk.account.AccountManager;
import com.baidu.platformsdk.account.model.LoginAccount;
import com.baidu.platformsdk.account.request.AccountData;
import com.baidu.platformsdk.task.SdkFacade;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Await;
import testsupport.ExitTrapRunner;

@RunWith(ExitTrapRunner.class)
public class FloatWebViewTest {
    private Activity game;

    @Before
    public void showEntry() {
        game = Robolectric.setupActivity(Activity.class);
        // Each test starts in portrait so the header-margin checks begin from a known orientation;
        // only the first test switches to landscape.
        PlatformManager.getInstance().landscape = false;
        BDGameSDK.showFloatView(game);
    }

    /** Taps the float entry and starts the float host it asks for. */
    private FloatHostActivity open() {
        // The click only records an intent on the game activity. The shadow hands that intent back
        // so Robolectric can build the host and run it through its lifecycle.
        PlatformManager.getInstance().floatEntry.performClick();
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(FloatHostActivity.class, started).setup().get();
    }

    private static <T extends View> T view(Activity host, String name) {
        return view(host.getWindow().getDecorView(), name);
    }

    private static <T extends View> T view(View root, String name) {
        // Ids are looked up by name in the com.ixvevio.gjhh package rather than through generated
        // R fields.
        return root.findViewById(root.getResources().getIdentifier(name, "id", "com.ixvevio.gjhh"));
    }

    private static FloatWebView.JsBridge bridge(Activity host) {
        WebView web = view(host, "float_web_view");
        // The tests call the object registered under this name directly, as the page's script
        // would.
        return (FloatWebView.JsBridge) shadowOf(web).getJavascriptInterface("BaiduMobileGameJsBridge");
    }

    /** The layouts differ in the header's top margin. */
    private static void assertHeaderMargin(Activity host, String dimen) {
        View header = view(host, "bd_layout_prefecture_header");
        // Compares the header's actual top margin in pixels with the named dimen resolved in the
        // host's package.
        assertEquals(host.getResources().getDimensionPixelSize(
            host.getResources().getIdentifier(dimen, "dimen", host.getPackageName())),
            ((ViewGroup.MarginLayoutParams) header.getLayoutParams()).topMargin);
    }

    private static void idle() {
        // Runs everything posted to the main looper; several bridge calls below only change their
        // views after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void floatEntryOpensThePageByOrientation() {
        FloatHostActivity host = open();
        assertSame(host, PlatformManager.getInstance().floatHost.activity);
        WebView web = view(host, "float_web_view");
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://float.sdk.example/index.html", url);
        // The loaded page URL is also sent as its own Referer header.
        assertEquals(url, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals("百度游戏中心", ((TextView) view(host, "bd_tv_title")).getText().toString());
        assertHeaderMargin(host, "bd_op_portrait_top");

        // With landscape set before the second open, the new host uses the landscape top-margin
        // dimen.
        PlatformManager.getInstance().landscape = true;
        assertHeaderMargin(open(), "bd_op_land_margin_top");
    }

    @Test
    public void titleBackAndNetError() throws Exception {
        FloatHostActivity host = open();
        FloatWebView.JsBridge js = bridge(host);
        TextView title = view(host, "bd_tv_title");
        // setTitle called off the main thread leaves the title unchanged after the thread joins.
        // The empty setTitle that follows does not replace the pending value, so once the looper
        // idles the title reads x.
        Thread bridgeThread = new Thread(() -> js.setTitle("x"));
        bridgeThread.start();
        bridgeThread.join();
        assertEquals("百度游戏中心", title.getText().toString());
        js.setTitle("");
        idle();
        assertEquals("x", title.getText().toString());
        View back = view(host, "bd_iv_web_back");
        js.showBackButton(true);
        idle();
        assertEquals(View.VISIBLE, back.getVisibility());
        js.showBackButton(false);
        idle();
        // Hiding uses INVISIBLE rather than GONE, so the back button keeps its space in the
        // header.
        assertEquals(View.INVISIBLE, back.getVisibility());

        WebView web = view(host, "float_web_view");
        View error = view(host, "bd_layout_net_error");
        // An error on a local file URL leaves the error view hidden. An error on an https page
        // hides the web view and shows the error view.
        js.onNetError("file:///android_asset/offline.html");
        idle();
        assertEquals(View.GONE, error.getVisibility());
        js.onNetError("https://float.sdk.example/news.html");
        idle();
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Retry hides the error view at once and reloads the URL that failed. The web view comes
        // back, and the loading view is hidden, once the chrome client reports progress 100.
        view(host, "bd_btn_retry").performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("https://float.sdk.example/news.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, view(host, "float_web_view_loading").getVisibility());

        // Pressing back on the host finishes it.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void deviceAndAppHelpers() throws Exception {
        FloatHostActivity host = open();
        FloatWebView.JsBridge js = bridge(host);
        // copy puts the text on the primary clip. dial starts ACTION_DIAL with a tel: URI built
        // from the number.
        js.copy("礼包码 A1");
        assertEquals("礼包码 A1", host.getSystemService(ClipboardManager.class)
            .getPrimaryClip().getItemAt(0).getText().toString());
        js.dial("95105");
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:95105"), dial.getData());
        // isInstall is true for the host's own package and false for a package that is not
        // installed. startApp launches an activity from the named package.
        assertTrue(js.isInstall(host.getPackageName()));
        assertFalse(js.isInstall("com.absent.app"));
        js.startApp(host.getPackageName());
        assertEquals(host.getPackageName(),
            shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
        // startH5Game starts nothing for a tel: URL; an https URL is started as the intent's data.
        js.startH5Game("tel:95105");
        assertNull(shadowOf(host).getNextStartedActivity());
        js.startH5Game("https://float.sdk.example/h5");
        assertEquals(Uri.parse("https://float.sdk.example/h5"), shadowOf(host).getNextStartedActivity().getData());
        // With its target app absent, openQQ shows a toast with a custom view, so the text is read
        // from that view's textView child.
        js.openQQ("10001");
        TextView toast = view(ShadowToast.getLatestToast().getView(), "textView");
        assertEquals("您还没有安装手机QQ", toast.getText().toString());

        // getPublicParameter returns UTF-8 JSON encoded with Base64 flags 0; decoding it exposes
        // the pkg field.
        JSONObject params = new JSONObject(new String(Base64.decode(js.getPublicParameter(), 0), "UTF-8"));
        assertEquals(host.getPackageName(), params.getString("pkg"));
        assertFalse(js.isHorizontalScreen());
        assertEquals("1.5.2", js.getSDKVersion());
    }

    /** Signs in as Baidu's sign-in keeps a login. */
    private void login() {
        AccountData data = new AccountData();
        data.uid = "u42";
        data.userName = "player";
        data.session.token = "tok-42";
        data.loggedIn = true;
        // The account update finishes later, so the helper waits until isLoggedIn turns true
        // before any test uses the account.
        SdkFacade.updateAccountState(game, data);
        Await.until(() -> SdkFacade.isLoggedIn(game));
    }

    @Test
    public void loginBridgePayAndRealName() throws Exception {
        login();
        FloatHostActivity host = open();
        FloatWebView.JsBridge js = bridge(host);
        WebView web = view(host, "float_web_view");
        // A page started on the float host gets the stored token; after a page starts on another
        // host, getAccessToken returns null.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://float.sdk.example/index.html", null);
        assertEquals("tok-42", js.getAccessToken());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/index.html", null);
        assertNull(js.getAccessToken());

        // pay uses the logged-in uid as the cp uid and turns the price string "600" into 600
        // cents. Here the order fails, so a failure toast shows and the page is called back
        // through javascript:androidPayCallback with code -31.
        js.pay("cp-1", "金币", "600", "ext", true);
        idle();
        assertEquals("u42", BDGameSDK.getLastOrder().getCpUid());
        assertEquals(600L, BDGameSDK.getLastOrder().getTotalPriceCent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertEquals("javascript:androidPayCallback(-31)",
            shadowOf((WebView) view(host, "float_web_view")).getLastLoadedUrl());

        // ResultCode 1 stores nothing for oauth id o9. ResultCode 0 stores a record containing
        // realNameAuthVer under o42 in bd_realname_auth, and copies state 2 and time 1700000000
        // onto the login account.
        js.onRealNameAuthResult("{\"ResultCode\":\"1\",\"BaiduOauthID\":\"o9\"}");
        assertNull(host.getSharedPreferences("bd_realname_auth", 0).getString("o9", null));
        js.onRealNameAuthResult(
            "{\"ResultCode\":\"0\",\"BaiduOauthID\":\"o42\",\"RealNameState\":\"2\",\"RealNameTime\":\"1700000000\"}");
        assertTrue(host.getSharedPreferences("bd_realname_auth", 0).getString("o42", "").contains("realNameAuthVer"));
        LoginAccount account = AccountManager.Holder.INSTANCE.getLoginAccount();
        assertEquals(2, account.realNameState);
        assertEquals(1700000000L, account.realNameTime);
    }

    private static String latestDialogTitle() {
        // Returns the title of the most recently shown AlertDialog, read through its shadow.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void accountScreensFromTheBridge() {
        login();
        FloatWebView.JsBridge js = bridge(open());
        // Before a phone is bound, the dialog has the bind title. Entering a number and confirming
        // binds it in the background, so the test waits on hasBindPhoneNum; after that, the same
        // call opens the dialog titled for changing the phone.
        js.bindPhoneNumber();
        assertEquals("绑定手机", latestDialogTitle());
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(bind).getView()).setText("13800000000");
        bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(js::hasBindPhoneNum);
        js.bindPhoneNumber();
        assertEquals("更换绑定手机", latestDialogTitle());
        // modifyPassword and getRechargeHistory each open a dialog with its own title.
        js.modifyPassword();
        assertEquals("修改密码", latestDialogTitle());
        js.getRechargeHistory();
        assertEquals("充值记录", latestDialogTitle());
    }

    @Test
    public void accountSwitchAndSessionFailureEndTheHost() {
        int[] heard = {-1};
        // The change-account listener does nothing. The session-invalid listener stores the code
        // it hears in heard, which starts at -1 so a call with code 0 can be told apart.
        BDGameSDK.setSuspendWindowChangeAccountListener(game, (code, desc, data) -> { });
        BDGameSDK.setSessionInvalidListener((code, desc, data) -> heard[0] = code);
        FloatHostActivity host = open();
        // changeAccount finishes the host and leaves a dialog showing.
        bridge(host).changeAccount();
        assertTrue(host.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        FloatHostActivity again = open();
        // sessionFailedCallBack reaches the session-invalid listener with code 0 and finishes this
        // second host.
        bridge(again).sessionFailedCallBack();
        assertEquals(0, heard[0]);
        assertTrue(again.isFinishing());
    }

    @Test
    public void screensEntryAndEvents() {
        FloatHostActivity host = open();
        FloatWebView.JsBridge js = bridge(host);
        // openFullWebView starts FullWebViewActivity with the URL in the url extra; the portrait
        // variant also sets portrait to true.
        js.openFullWebView("https://float.sdk.example/gift.html");
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(FullWebViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("https://float.sdk.example/gift.html", full.getStringExtra("url"));
        js.openFullPortraitWebView("https://float.sdk.example/faq.html");
        assertTrue(shadowOf(host).getNextStartedActivity().getBooleanExtra("portrait", false));

        // showProgressView shows a dialog with the given text in tv_progress_small_title, and
        // closeProgressView dismisses that same dialog.
        js.showProgressView("加载礼包");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TextView progressTitle = view(progress.getWindow().getDecorView(), "tv_progress_small_title");
        assertEquals("加载礼包", progressTitle.getText().toString());
        js.closeProgressView();
        assertFalse(progress.isShowing());

        // The unread count becomes part of the float entry's text, and onTag logs the tag under
        // EventTracker.
        js.refreshUnReadMessage(3);
        assertEquals("百度 3", ((TextView) PlatformManager.getInstance().floatEntry).getText().toString());
        js.onTag("gift_open");
        assertEquals("gift_open", ShadowLog.getLogsForTag("EventTracker").get(0).msg);
        // uploadImage records a com.duoku.uploadimg broadcast that carries the upload_url and json
        // extras.
        js.uploadImage("https://float.sdk.example/upload", "{\"n\":1}", "onUploaded");
        Intent upload = shadowOf(game).getBroadcastIntents().get(0);
        assertEquals("com.duoku.uploadimg", upload.getAction());
        assertEquals("https://float.sdk.example/upload", upload.getStringExtra("upload_url"));
        assertEquals("{\"n\":1}", upload.getStringExtra("json"));
        js.closeFloatView();
        assertTrue(host.isFinishing());
    }

    @Test
    public void apkLinkIsDownloadedThenInstalled() throws Exception {
        FloatHostActivity host = open();
        WebView web = view(host, "float_web_view");
        String url = "https://dl.sdk.example/games/demo.apk?from=float";
        // A download with the APK mime type enqueues a DownloadManager request and saves its id as
        // download_id in download_id_list.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "ua", "", "application/vnd.android.package-archive", 1024);
        long id = host.getSharedPreferences("download_id_list", 0).getLong("download_id", -1);
        DownloadManager.Request request = shadowOf(host.getSystemService(DownloadManager.class)).getRequest(id);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());

        // The file goes where completion looks for it: downloadDir plus the last path segment
        // without the query, so demo.apk?from=float becomes demo.apk.
        File apk = new File(DownloadPaths.downloadDir + "demo.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // A completion broadcast for the saved id starts an install intent for that file with the
        // package-archive type.
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        String page = "https://dl.sdk.example/get?game=7";
        // A text/html download is enqueued too, and its id overwrites the saved download_id.
        shadowOf(web).getDownloadListener().onDownloadStart(page, "ua", "", "text/html", 1024);
        id = host.getSharedPreferences("download_id_list", 0).getLong("download_id", -1);
        request = shadowOf(host.getSystemService(DownloadManager.class)).getRequest(id);
        assertEquals(Uri.parse(page), shadowOf(request).getUri());
    }
}
