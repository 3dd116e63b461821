/*
 * Exposes two extension codes to QuickSDK: code 120 initializes the Baidu SDK from the splash
 * activity, and code 105 queries anti-addiction data for the logged-in user. Code 105 chains two
 * asynchronous Baidu queries, online time and then authentication state, and keeps the first
 * result in onlineTime for the second. RealNameJson then maps the state to an age, writes age and
 * real-name flags into the shared UserInfo for a plugin call, and builds the JSON given to the
 * caller's BaseCallBack.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
	private String tag;
	private Activity mActivity = null;
	private BaseCallBack mCallBack = null;
	private Long onlineTime;

	public ExtendAdapter() {
		// Copied once when the singleton is built, so it stays empty if
		// ActivityAdapter.onApplicationInit has not run yet.
		tag = ActivityAdapter.TAG;
	}

	@Override
	public String callFunction(Activity context, int code) {

		Log.d(tag, "callFunction");
		// 120: 百度闪屏中初始化
		if (code == 120) {
			callBaiduInit(context);
		}
		return "";
	}

	@Override
	public void callFunctionWithParams(Activity context, int code,
			Object... params) {
	}

	@Override
	public boolean isFunctionSupported(int code) {
		Log.d(tag, "isSupportedFunc");
		switch (code) {
			case 105:
			case 120:
				return true;
		}
		return false;
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static ExtendAdapter adapter = new ExtendAdapter();
	}

	public void callBaiduInit(Activity context) {//百度闪屏中初始化SDK

		// channel_app_id must parse as an int, or Integer.parseInt throws NumberFormatException
		// out of this method; orientation is portrait only when screenOrientation equals
		// "portrait" ignoring case, landscape otherwise.
		BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
		//设置app_id
		bdGameSDKSetting.setAppID(Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_app_id")));
		//设置app_key
		bdGameSDKSetting.setAppKey(AppConfig.getInstance().getConfigValue("channel_app_key"));
		//设置为正式环境
		bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		//设置应用支持横屏，或者竖屏
		bdGameSDKSetting.setOrientation(AppConfig.getInstance().getConfigValue("screenOrientation").equalsIgnoreCase("portrait") ? BDGameSDKSetting.Orientation.PORTRAIT : BDGameSDKSetting.Orientation.LANDSCAPE);
		//初始化SDK
		BDGameSDK.init(context, bdGameSDKSetting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
					case 0:
						Log.d(tag, "闪屏中初始化成功");
						// Precondition: code 120 must be called with the QuickSdkSplashActivity,
						// since success casts the activity to it and starts the splash; any other
						// activity throws ClassCastException.
						QuickSdkSplashActivity qsa = (QuickSdkSplashActivity) context;
						qsa.startSplash();
						break;
					case -10:
						Log.d(tag, "闪屏中初始化失败，请检查参数");
						// The toast is posted to the UI thread whichever thread the SDK calls back
						// on; result codes other than 0 and -10 are ignored.
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "初始化失败，请检查参数", Toast.LENGTH_SHORT).show();
							}
						});
						break;
					default:
						break;
				}
			}
		});


	}
	@Override
	public void callFunctionWithParamsCallBack(final Activity context, int code, BaseCallBack callBack, Object... parms) {


		// Unsupported codes and a null activity return without calling back; a null callBack keeps
		// the one stored by an earlier call.
		if (!isFunctionSupported(code) || context == null) {
			return;
		}
		if (callBack != null) {
			mCallBack = callBack;
		}
		mActivity = context;
		switch (code) {
			case 105:
				// With no logged-in user this fails through the callback without calling the Baidu
				// SDK.
				if (UserAdapter.getInstance().getUserInfo(context)==null) {
					if(mCallBack!=null) {
						mCallBack.onFailed("用户未登录");
					}
					break;
				}
				BDGameSDK.queryAntiAddiction(mActivity, new IResponse<Long>() {
					@Override
					public void onResponse(int resultCode, String resultDesc, Long extraData) {
						// Kept in a field for the nested callback; String.valueOf later turns a
						// null Long into the text "null", which passes RealNameJson's null check.
						onlineTime = extraData;
						//查询当前登录用户的防沉迷实名认证结果
						BDGameSDK.queryLoginUserAuthenticateState(mActivity, new IResponse<Integer>() {
							@Override
							public void onResponse(int resultCode, String resultDesc, Integer extraData) {
								Log.i(tag, "LoginUserAuth:resultCode" + resultCode + "==" + extraData + ":" + resultDesc);
								// Any state other than 0 sets realNameAuth; states 1 and 3 give
								// age 0, 2 gives 18, 4 gives 8, 5 gives 16, and 0 or any other
								// value leaves -1.
								boolean realNameAuth = extraData != 0;
								int age = -1;
								age = (extraData == 1) ? 0 : age;
								age = (extraData == 2) ? 18 : age;
								age = (extraData == 3) ? 0 : age;
								age = (extraData == 4) ? 8 : age;
								age = (extraData == 5) ? 16 : age;

								JSONObject info = RealNameJson(UserAdapter.getInstance().getUserInfo(mActivity).getUID(), age, realNameAuth, true, String.valueOf(onlineTime));

								if (mCallBack!=null){
									if (info != null) {
										String msg = info.toString();
										Log.d(tag, msg);
										mCallBack.onSuccess(info);
									} else {
										mCallBack.onFailed("实名认证查询结果失败");
									}
								}
							}
						});

					}
				});


				break;


		}

	}
	/**
	 * {
	 * "age":-1,//年龄
	 * "realName":false//是否进行实名认证
	 * "resumeGame":true
	 * "uid"："1234"//用户uid
	 * "other":"..."//在线时长
	 * }
	 */
	public JSONObject RealNameJson(String uid, int age, boolean realName, boolean resumeGame, String other){
		if(uid==null||other==null){
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			if (UserAdapter.getInstance().getUserInfo(mActivity) != null) {
				UserInfo userInfo = UserAdapter.getInstance().getUserInfo(mActivity);
				uid=userInfo.getUID();
				// 传给插件的年龄
				int pluginAge = -1;
				// Maps the SDK-side age to the plugin age: 0 becomes 7, 18 stays 18, 8 becomes 15,
				// 16 becomes 17, and anything else, including -1, gives -1; the JSON keeps the
				// unmapped age, so state 4 sends 15 to the plugin and 8 to the callback.
				switch (age){
					case 0:
						pluginAge=7;
						break;
					case 18:
						pluginAge=18;
						break;
					case 8:
						pluginAge=15;
						break;
					case 16:
						pluginAge=17;
						break;
					default:
						break;
				}
				userInfo.setAge(""+pluginAge);
				userInfo.setRealName(""+realName);
				// The uid written to the JSON is reread from this UserInfo, whose age and realName
				// are set as strings before the plugin call with code 10086.
				Extend.getInstance().callPlugin(mActivity, 10086, userInfo);



				json.put("uid",uid);
				json.put("age",age);
				json.put("realName",realName);
				json.put("resumeGame",true);
				json.put("other",other);

			}else{
				return null;
			}
		} catch (JSONException e) {
			return null;
		}


		return json;
	}
}
