package com.baidu.platform.util;

/**
 * Stand-in for Baidu's display settings (Baidu game SDK): 1 shows the float page full screen.
 */
public final class DisplayConfig {
    public static int displayMode = 1;

    private DisplayConfig() {
    }
}
