package com.baidu.platform.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Baidu's parameter encoding (Baidu game SDK): Base64 of the UTF-8 text, as sent to
 * the float pages.
 */
public class ParamEncoder {
    public String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
