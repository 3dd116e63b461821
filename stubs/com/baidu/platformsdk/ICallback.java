package com.baidu.platformsdk;

/** Stand-in for Baidu platform SDK's result callback: a code (0 = success), a message and the data. */
public interface ICallback<T> {
    void onCallback(int code, String message, T data);
}
