package com.baidu.platform;

import android.widget.TextView;

/**
 * Stand-in for Baidu's unread-message notifier (Baidu game SDK): shows the count on the float entry.
 */
public final class UnreadMessageNotifier {
    private UnreadMessageNotifier() {
    }

    public static void notifyCount(int count) {
        TextView entry = (TextView) PlatformManager.getInstance().floatEntry;
        if (entry != null) {
            entry.setText(count > 0 ? "百度 " + count : "百度");
        }
    }
}
