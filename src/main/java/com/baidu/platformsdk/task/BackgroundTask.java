package com.baidu.platformsdk.task;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.ICallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a callable off the main thread and reports its result on the main thread.
 */
public final class BackgroundTask<T> {

    /**
     * One thread for all background tasks, so they run in the order they were executed (a saved
     * account is seen by a session check executed after it).
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "bdp-background");
        // Daemon, so a queued or running task never keeps the process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private final Callable<T> callable;
    private final ICallback<T> callback;

    public BackgroundTask(Callable<T> callable, ICallback<T> callback) {
        this.callable = callable;
        this.callback = callback;
    }

    /**
     * The callback, when there is one, hears (0, "", result), or (-1, message, null) when the
     * callable throws.
     */
    public void execute() {
        EXECUTOR.execute(() -> {
            try {
                // The callback hears exactly one report per execute; a throw from call() skips the
                // success report.
                report(0, "", callable.call());
            } catch (Exception e) {
                report(-1, e.getMessage(), null);
            }
        });
    }

    private void report(final int code, final String message, final T data) {
        if (callback != null) {
            // The callback always runs on the main thread, whatever thread the callable ran on.
            new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(code, message, data));
        }
    }

}
