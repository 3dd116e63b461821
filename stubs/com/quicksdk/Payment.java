package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.baidu.PayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for QuickSDK's Payment singleton: gives each payment a QuickSDK order id, then hands
 * it to the channel's pay adapter.
 */
public class Payment {
	private static final Payment INSTANCE = new Payment();

	private int orderCount;
	private String lastOrderId;

	public static Payment getInstance() {
		return INSTANCE;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		lastOrderId = "QK" + System.currentTimeMillis() + "_" + (++orderCount);
		PayAdapter.getInstance().pay(activity, lastOrderId, "", orderInfo, roleInfo);
	}

	public String getLastOrderId() {
		return lastOrderId;
	}
}
