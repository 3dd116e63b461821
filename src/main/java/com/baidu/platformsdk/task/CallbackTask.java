/*
 * Adapts a Request to the task lifecycle: onPrepare creates a RequestExecutor and runs the request
 * with the callback, cancel flags that executor as canceled and drops it, and onError reports code
 * and message to the callback with null data. onStart does nothing.
 */
package com.baidu.platformsdk.task;

import android.content.Context;

import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.network.Request;
import com.baidu.platformsdk.network.RequestExecutor;

/**
 * Runs a request and reports its result to a callback.
 */
public final class CallbackTask<T> extends BaseTask {

    private Request<T> dataSource;
    private ICallback<T> callback;

    private RequestExecutor executor;

    public CallbackTask(
            Context context, Request<T> dataSource, ICallback<T> callback) {
        super(context);
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        // Executor is null before onPrepare or after an earlier cancel, so cancelling then, or
        // twice, does nothing.
        if (executor != null) {
            executor.canceled = true;
            executor = null;
        }
    }

    @Override
    protected final void onPrepare(Context context) {

        // A new executor per onPrepare; it is kept only so cancel can reach it.
        executor = RequestExecutor.create();
        executor.execute(dataSource, callback);
    }

    @Override
    protected final void onStart(Context context) {
    }

    @Override
    protected final void onError(Context context, int code, String message) {

        // A null callback means errors are silently dropped.
        if (callback != null) {
            callback.onCallback(code, message, null/* data */);
        }
    }

}
