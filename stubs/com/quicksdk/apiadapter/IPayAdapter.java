package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Stand-in for QuickSDK's channel adapter contract for payment. */
public interface IPayAdapter {
	void pay(Activity context, String orderID, String channelOrderID, OrderInfo orderInfo,
			GameRoleInfo roleInfo);

	void charge(Activity context, OrderInfo orderInfo, GameRoleInfo roleInfo);

	String getPayParams();
}
