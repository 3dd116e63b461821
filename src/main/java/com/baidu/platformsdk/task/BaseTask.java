package com.baidu.platformsdk.task;

import android.content.Context;

/**
 * A unit of work run by a TaskSession: prepared, then started. A throw from either step is
 * reported to onError.
 */
public abstract class BaseTask {

    protected final Context context;

    public BaseTask(Context context) {
        this.context = context;
    }

    /**
     * TaskSession.cancel forwards here, so this is what a TaskHandle cancels.
     */
    public abstract void cancel();

    protected abstract void onPrepare(Context context);

    protected abstract void onStart(Context context);

    /**
     * Does nothing unless a subclass needs to act again when it resumes.
     */
    protected void onResume(Context context) {
    }

    /**
     * TaskSession calls this with code -1 when onPrepare or onStart throws a RuntimeException.
     */
    protected abstract void onError(Context context, int code, String message);

}
