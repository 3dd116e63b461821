/*
 * Connects QuickSDK lifecycle calls to the Baidu SDK. init registers listeners that turn Baidu
 * account switches and session expiry into QuickSDK account events, reports init success at once
 * since the SDK is initialized through ExtendAdapter's code 120, then asks Baidu to check for
 * updates. exit hands control to Baidu's exit flow and reports success from its listener; each
 * failure path logs the stack trace and forwards the message to the matching notifier when one is
 * registered.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter{


	// 渠道自带退出对话框
	private boolean channelHasExitDialog = true;


	/**
	 * Copied from ActivityAdapter.TAG when this class loads; a later change to TAG does not reach
	 * it, and it stays empty if loading happens before onApplicationInit.
	 */
	private static String tag = ActivityAdapter.TAG;

	@Override
	public void init(final Activity context) {

		Log.d(tag, "init");

		try {
			//SDK加入账号退出登录监听

			BDGameSDK.setSuspendWindowChangeAccountListener(context, new IResponse<Void>() {

						@Override
						public void onResponse(int resultCode,
											   String resultDesc,
											   Void extraData) {
							switch (resultCode) {

								// 切换账户接口，会返回用户切换的新的登录状态。 game开发者需要根据新的登录状态值更新用户游戏账号体系

								case 0:
									BDGameSDK.showFloatView(context);
									// On a successful switch the float view is shown again and the
									// Baidu login uid fills both of the first two arguments,
									// followed by its access token.
									UserAdapter.getInstance().switchAccountSuccessed(context, BDGameSDK.getLoginUid(), BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken());
									break;
								/**
								 *  切换成游客账号状态，game需要销毁账号运行环境，切换成游客账号体系
								 */
								case -20:
									UserAdapter.getInstance().logoutSuccessed();
									break;
								/**
								 *  切换账号界面点击 x 号，game需要根据 loginType 来判断当前状态，做出相应的处理
								 *  切换前存在帐号，是当前帐号，需恢复到当前帐号的环境
								 *  切换前存在帐号，不是当前帐号，需要重新登录
								 *  切换前是游客登陆，需要重新让用户登录
								 */
								default:
									// Every result other than 0 and -20 is handled like -20 and
									// logs the user out.
									UserAdapter.getInstance().logoutSuccessed();
									break;
							}
						}
					}
			);
			//会话失效重新登录
			BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
				@Override
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					// Only result 0 reacts, with a long toast on the application context and a
					// logout; other codes are ignored.
					switch (resultCode) {
						case 0:
							Toast.makeText(context.getApplicationContext(), "会话失效，请重新登录", Toast.LENGTH_LONG).show();
							UserAdapter.getInstance().logout(context);
					}
				}
			});


			Log.d(tag, "闪屏中初始化,此处仅回调接口");
			// Success is sent before queryGameUpdateInfo runs, so an exception from that query
			// reaches initFailed after success was already reported.
			initSuccessed();


			//检查SDK和游戏的版本信息
			BDGameSDK.queryGameUpdateInfo(context);

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}

	}

	@Override
	public void exit(final Activity context) {
		Log.d(tag, "exit");
		try {
			BDGameSDK.gameExit(context, new OnGameExitListener() {
				@Override
				public void onGameExit() {
					// exitSuccessed runs only when Baidu's exit flow calls this listener; an
					// exception from gameExit goes to exitFailed instead.
					exitSuccessed();
				}
			});

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}


	public void initSuccessed() {
		Log.d(tag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}

	}

	public void initFailed(Throwable e) {
		Log.e(tag, "init failed");
		printThrowableInfo(e);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(e.getMessage(), "");
		}
	}

	public void initFailed(String message) {
		Log.e(tag, "init failed:" + message);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance()
					.getInitNotifier()
					.onFailed(null == message ? "" : message,
							"");
		}

	}

	@Override
	public void checkUpdate(Activity activity) {

	}

	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	public void exitFailed(Throwable e) {
		Log.e(tag, "exit failed");
		printThrowableInfo(e);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(e.getMessage(), "");
		}
	}

	public void exitFailed(String message) {
		Log.e(tag, "exit failed :" + message);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance()
					.getExitNotifier()
					.onFailed(null == message ? "" : message,
							"");
		}

	}

	public static void printThrowableInfo(Throwable e) {
		Log.e(tag, "====printThrowableInfo begin====");
		// The stack trace is written into a string so it appears as one Log.e entry between the
		// begin and end markers.
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		Log.e(tag, writer.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}

	@Override
	public boolean isShowExitDialog() {
		return channelHasExitDialog;
	}


	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	@Override
	public String getChannelSdkVersion() {
		return "1.5.2";
	}

	@Override
	public String getSdkSubVersion() {
		return "72";
	}

	private static class AdapterHolder {

		private static SdkAdapter adapter = new SdkAdapter();
	}
}
