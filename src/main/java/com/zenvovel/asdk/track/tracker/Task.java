/*
 * A Runnable base whose run calls action and logs any Exception under a tag ending with the
 * current thread's name, so the exception does not propagate.
 */
package com.zenvovel.asdk.track.tracker;

import android.util.Log;

public abstract class Task implements Runnable {

    private static final String TAG = "ASDK.TASK.";

    @Override
    public void run() {
        try {
            action();
        } catch (Exception e) {
            Log.e(TAG + Thread.currentThread().getName(), "Task ex", e);
        }
    }

    /**
     * 执行任务
     */
    abstract void action();
}
