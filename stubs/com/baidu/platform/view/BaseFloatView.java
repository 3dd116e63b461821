package com.baidu.platform.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.PlatformManager;
import com.baidu.platform.util.ResourceUtil;

/**
 * Stand-in for Baidu's float page base (Baidu game SDK): a page shown by the float host, with its
 * root view and lookups in it.
 */
public abstract class BaseFloatView {
    private final Context context;
    /** The page's root view, set by onCreate and shown by the float host. */
    public ViewGroup rootView;

    public BaseFloatView(Context context) {
        this.context = context;
    }

    public abstract void onCreate(Object param);

    public abstract void onDestroy();

    /** Closes the page: ends the float host. */
    public void onClose() {
        if (PlatformManager.getInstance().floatHost.activity != null) {
            PlatformManager.getInstance().floatHost.activity.finish();
        }
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public String getResString(String name) {
        return context.getString(ResourceUtil.getStringId(context, name));
    }
}
