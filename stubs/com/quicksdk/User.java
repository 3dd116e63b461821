package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.baidu.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;

/**
 * Stand-in for QuickSDK's User singleton: login goes to the channel's user adapter; the reported
 * role is kept as QuickSDK's server would receive it.
 */
public class User {
	private static final User INSTANCE = new User();

	private GameRoleInfo gameRoleInfo;
	private boolean newRole;

	public static User getInstance() {
		return INSTANCE;
	}

	public void login(Activity activity) {
		UserAdapter.getInstance().login(activity);
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isNew) {
		gameRoleInfo = roleInfo;
		newRole = isNew;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}

	public boolean isNewRole() {
		return newRole;
	}
}
