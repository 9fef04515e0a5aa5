/*
 * Owns one main-thread Handler and one background HandlerThread shared through a single holder
 * instance. init and getBackgroundHandler synchronize on that instance, so concurrent first calls
 * start only one thread.
 */
package com.zenvovel.asdk.core.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 主线程Handler与后台线程Handler。主线程Handler在构造时创建；后台线程在 init 时启动，
 * 早于 init 取后台Handler时也会先启动。
 */
public class HandlerHelper {

    private Handler mainHandler;
    private Handler backgroundHandler;

    private HandlerHelper() {
        // Bound to the main Looper explicitly, so the instance can be created from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HandlerHelper getInstance() {
        return HandlerHelperHolder.instance;
    }

    /**
     * 启动后台线程，重复调用只启动一次
     */
    public synchronized void init() {
        if (backgroundHandler == null) {
            // getLooper blocks until the new thread has prepared its Looper, so the Handler always
            // gets a live Looper; the thread then runs for the life of the process.
            HandlerThread handlerThread = new HandlerThread("zenvovel_asdk_background");
            handlerThread.start();
            backgroundHandler = new Handler(handlerThread.getLooper());
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public synchronized Handler getBackgroundHandler() {
        init();
        return backgroundHandler;
    }

    private static final class HandlerHelperHolder {
        private static final HandlerHelper instance = new HandlerHelper();
    }
}
