/*
 * Turns a QuickSDK order into a Baidu PayOrderInfo, starts Baidu payment and relays the result to
 * QuickSDK's pay notifier as success, failure or cancel. pay stores orderID and orderInfo in the
 * singleton's fields, and every helper and result callback reads them from there, so a new pay
 * call replaces what a pending callback reports.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
	private OrderInfo orderInfo;
	private String tag = ActivityAdapter.TAG;

	private String orderID;

	@Override
	public void pay(final Activity context, String orderID,
			String channelOrderID, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
		if (orderInfo == null) {
			Log.e(tag, "pay orderInfo is null error, return");
			// payFailed(String) reads the orderInfo field, not this parameter, and sends an empty
			// id while that field is null.
			payFailed("没有订单信息");
			return;
		}
		this.orderID = orderID;
		this.orderInfo = orderInfo;

		try {

			Log.d(tag, "channelOrderID=============" + channelOrderID);
			Log.d(tag, "getOrderId()=============" + getOrderId());
			Log.d(tag, "getCallbackURL()=============" + getCallbackURL());
			PayOrderInfo payOrderInfo = new PayOrderInfo();

			payOrderInfo.setCooperatorOrderSerial(getOrderId());
			payOrderInfo.setProductName(getGoodsDes());
			// Converts the amount to whole cents; the 1e-6 lifts 0.29*100 = 28.999999999999996
			// just above 29, so the cast gives 29 rather than 28.
			payOrderInfo.setTotalPriceCent((long) (orderInfo.getAmount()*100+1e-6)) ;// 以分为单位,总价必须是整数，
			payOrderInfo.setRatio(1);//xxx点=1元
			payOrderInfo.setExtInfo(getOrderId());
			// The Baidu-side user id is the QuickSDK UID with "@quick_" plus channel_type removed;
			// with no logged-in user this throws, and the catch below reports it as a pay failure.
			payOrderInfo.setCpUid(UserAdapter.getInstance().getUserInfo(context).getUID().replace("@quick_" + AppConfig.getInstance().getConfigValue("channel_type"), ""));
			BDGameSDK.pay(context, payOrderInfo, null, new IResponse<PayOrderInfo>() {
				@Override
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
					// Result 0 reports success and -30 cancel; every other code, -31 and -32
					// included, reports a failure with the SDK's description.
					switch (resultCode) {
						case 0:
							//充值成功
							paySuccessed();
							break;
						case -32:
							payFailed(resultDesc);
							break;
						case -31:
							payFailed(resultDesc);
							break;
						case -30:
							payCanceled();
							break;
						default:
							payFailed(resultDesc);

							// 充值失败
							break;
					}
				}
			});

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}

	}

	@Override
	public void charge(Activity context, OrderInfo orderInfo,
			GameRoleInfo roleInfo) {
	}

	@Override
	public String getPayParams() {
		return null;
	}

	/**
	 * Prefixes the goods name with the count unless it is 1, so 10 of "Gems" gives "10Gems" and 1
	 * gives "Gems".
	 */
	public String getGoodsDes() {
		return ""
				+ (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
				+ orderInfo.getGoodsName();
	}

	public String getOrderId() {
		// Falls back to the game's cpOrderID when the QuickSDK order id is null or empty.
		return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
	}

	/**
	 * Used only for logging in pay; it is not set on the PayOrderInfo.
	 */
	public String getCallbackURL() {
		return "http://callback.sdk.example/callback/" +
				AppConfig.getInstance().getChannelType() + "/"
				+ AppConfig.getInstance().getProductCode();
	}

	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onSuccess(orderID, orderInfo.getCpOrderID(),orderInfo.getExtrasParams());
		}

	}

	public void payFailed(Throwable e) {
		Log.e(tag, "pay failed");
		// Unlike payFailed(String), this reads orderInfo.getCpOrderID() without a null check, so
		// it relies on pay having stored an order.
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
		}

	}

	public void payFailed(String message) {
		Log.e(tag, "pay failed: " + message);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
							null == message ? "" : message, "");
		}
	}

	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}

}
