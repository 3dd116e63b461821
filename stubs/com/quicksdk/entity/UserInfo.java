package com.quicksdk.entity;

/** Stand-in for QuickSDK's user entity: the logged-in player as the game sees it. */
public class UserInfo {
	private String UID;
	private String userName;
	private String token;
	private String age;
	private String realName;

	public String getUID() {
		return UID;
	}

	public void setUID(String UID) {
		this.UID = UID;
	}

	/**
	 * No getUserName or getToken here, unlike QuickSDK's UserInfo, which has both.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
