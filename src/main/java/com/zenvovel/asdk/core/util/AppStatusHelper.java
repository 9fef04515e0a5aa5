/*
 * Tracks whether the app has a started Activity by counting lifecycle start and stop callbacks,
 * after a single registration through init, and passes the foreground and background transitions
 * to keyed listeners. Only transitions after both registration and putAppStatusListener reach a
 * listener, and starts that happened before init are never counted.
 */
package com.zenvovel.asdk.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用前后台监听：按已start的Activity计数，0→1 时通知 onFront，1→0 时通知 onBack。
 */
public class AppStatusHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Read and set only inside the synchronized init, so a second call cannot register the
     * callbacks twice, which would double every count.
     */
    private boolean registered = false;
    /**
     * volatile lets isFront on another thread see the latest count; the updates come from
     * lifecycle callbacks, which the platform delivers on the main thread.
     */
    private volatile int startedCount = 0;
    /**
     * 按key保存监听，同一key后放入的替换先放入的
     */
    private Map<String, OnFrontBackListener> listenerMap = new ConcurrentHashMap<>();

    private AppStatusHelper() {
    }

    public static AppStatusHelper getInstance() {
        return AppStatusHelperHolder.instance;
    }

    /**
     * 注册Activity生命周期回调，重复调用只注册一次
     */
    public synchronized void init(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void putAppStatusListener(String key, OnFrontBackListener listener) {
        // A null key or null listener is ignored without error.
        if (key == null || listener == null) {
            return;
        }
        listenerMap.put(key, listener);
    }

    /**
     * 是否有已start的Activity（前台）
     */
    public boolean isFront() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the 0 to 1 step notifies. When one Activity opens another, the new one starts
        // before the old one stops, so the count never reaches 0 and no event fires.
        if (startedCount == 1) {
            for (OnFrontBackListener listener : listenerMap.values()) {
                listener.onFront();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stops a stop callback for an Activity started before registration from driving the count
        // below zero.
        if (startedCount <= 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0) {
            for (OnFrontBackListener listener : listenerMap.values()) {
                listener.onBack();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 前后台切换监听，回调在主线程
     */
    public interface OnFrontBackListener {
        void onFront();

        void onBack();
    }

    private static final class AppStatusHelperHolder {
        private static final AppStatusHelper instance = new AppStatusHelper();
    }
}
