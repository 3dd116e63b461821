package com.baidu.platformsdk.task;

/**
 * What a caller keeps of a started task: a way to cancel it.
 */
public interface TaskHandle {

    /**
     * For a TaskSession this forwards to the task's cancel.
     */
    void cancel();

}
