package com.baidu.platform.data;

/**
 * Stand-in for Baidu's callback result (Baidu game SDK): the code handed to the game's listeners.
 */
public final class CallbackResult {
    public final int code;

    private CallbackResult(int code) {
        this.code = code;
    }

    public static CallbackResult create(int code) {
        return new CallbackResult(code);
    }
}
