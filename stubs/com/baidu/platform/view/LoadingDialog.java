package com.baidu.platform.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Stand-in for Baidu's loading dialog (Baidu game SDK): a plain dialog without a title.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
