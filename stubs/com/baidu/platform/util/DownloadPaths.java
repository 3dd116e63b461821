package com.baidu.platform.util;

import android.os.Environment;

/**
 * Stand-in for Baidu's download paths (Baidu game SDK): games downloaded from the float page go to
 * the public Download folder.
 */
public final class DownloadPaths {
    public static String publicDirType = Environment.DIRECTORY_DOWNLOADS;
    /** The folder of publicDirType, ending with a separator. */
    public static String downloadDir = Environment.getExternalStoragePublicDirectory(publicDirType)
        .getPath() + "/";

    private DownloadPaths() {
    }
}
