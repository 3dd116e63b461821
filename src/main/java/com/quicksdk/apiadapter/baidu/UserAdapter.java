/*
 * Connects the BDGameSDK login and logout to QuickSDK's notifiers, and keeps the signed-in user
 * for getUserInfo. login passes the SDK's result code to loginSuccessed, loginCanceled or
 * loginFailed. Those methods and logoutSuccessed log the event and, where needed, replace or clear
 * the shared userInfo field. Each then calls the matching QuickSDK notifier, but only if one is
 * registered. A single instance is shared through getInstance.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

public class UserAdapter {

	private String tag = ActivityAdapter.TAG;

	/** The logged-in user; null while logged out. */
	private UserInfo userInfo;

	public void login(final Activity context) {
		Log.d(tag, "login");
		BDGameSDK.login(context, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
					case 0:
						// Code 0 counts as success, -20 as a cancel, and any other code as a
						// failure that carries resultDesc. The login uid is passed as both the uid
						// and the user name.
						loginSuccessed(context, BDGameSDK.getLoginUid(), BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken());
						break;
					case -20:
						loginCanceled();
						break;
					default:
						loginFailed(resultDesc);
						break;
				}
			}
		});
	}

	public void logout(Activity context) {
		Log.d(tag, "logout");
		BDGameSDK.logout();
		// logoutSuccessed runs as soon as BDGameSDK.logout returns, so userInfo is cleared and
		// listeners are told without waiting for any result from the SDK.
		logoutSuccessed();
	}

	public UserInfo getUserInfo(Activity context) {
		return userInfo;
	}

	/**
	 * The game sees the channel uid with "@quick_" + channel_type appended; PayAdapter strips it
	 * again.
	 */
	private UserInfo makeUserInfo(String uid, String userName, String token) {
		UserInfo user = new UserInfo();
		// For example, uid "u1" with channel_type "7" gives "u1@quick_7".
		user.setUID(uid + "@quick_" + AppConfig.getInstance().getConfigValue("channel_type"));
		user.setUserName(userName);
		user.setToken(token);
		return user;
	}

	public void loginSuccessed(Activity context, String uid, String userName, String token) {
		Log.d(tag, "login successed");
		userInfo = makeUserInfo(uid, userName, token);
		BDGameSDK.showFloatView(context);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String message) {
		Log.e(tag, "login failed:" + message);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// A null message reaches the notifier as an empty string, and the second argument is
			// always empty.
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(null == message ? "" : message, "");
		}
	}

	public void switchAccountSuccessed(Activity context, String uid, String userName, String token) {
		Log.d(tag, "switch account successed");
		userInfo = makeUserInfo(uid, userName, token);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(userInfo);
		}
	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		/**
		 * The instance is built when the holder class is first used, which only happens through
		 * getInstance.
		 */
		private static UserAdapter adapter = new UserAdapter();
	}
}
