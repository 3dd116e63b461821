package com.baidu.platformsdk.update;

/** Stand-in for Baidu platform SDK's update info: the newest version the server has of the game. */
public final class GameUpdateModel {
    public String packageName;
    public long versionCode;
}
