package com.baidu.platformsdk.task;

import android.content.Context;

/**
 * Runs a task's lifecycle and hands out the handle that cancels it.
 */
public final class TaskSession implements TaskHandle {

    private final Context context;
    private final BaseTask task;

    public TaskSession(Context context, BaseTask task) {
        this.context = context;
        this.task = task;
    }

    /**
     * Prepares, then starts the task. A throw from either step goes to the task's onError with
     * code -1 and the exception's message.
     */
    public void start() {
        try {
            task.onPrepare(context);
            // onStart runs only if onPrepare returned normally.
            task.onStart(context);
        } catch (RuntimeException e) {
            // Only RuntimeException is caught. The message may be null when the exception carries
            // none.
            task.onError(context, -1, e.getMessage());
        }
    }

    @Override
    public void cancel() {
        task.cancel();
    }

}
