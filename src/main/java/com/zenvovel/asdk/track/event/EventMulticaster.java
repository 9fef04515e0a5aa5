/*
 * Broadcasts application events to registered listeners through one process-wide instance.
 * Listeners are held in insertion order. Add, remove and the snapshot taken by multicastEvent all
 * lock the same set, and each listener is called in turn on the caller's thread.
 */
package com.zenvovel.asdk.track.event;

import android.util.Log;

import com.zenvovel.asdk.core.log.LogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/*
 * 监听器广播分发器
 */
public class EventMulticaster {

    private final static String TAG = "ASDK.EM";

    /**
     * LinkedHashSet keeps registration order for delivery and ignores a listener added twice, so
     * that listener is called once per event.
     */
    private Set<EventListener> listeners = new LinkedHashSet<EventListener>();

    private static final class InstanceHolder {
        private static final EventMulticaster SINGLETON = new EventMulticaster();
    }

    private EventMulticaster() {

    }

    public final static EventMulticaster instance() {
        return InstanceHolder.SINGLETON;
    }

    /*
     * 添加事件监听器
     */
    public void addEventListener(EventListener l) {
        synchronized (this.listeners) {
            LogUtils.printD("Add Event Listener:" + l.getClass().getSimpleName());
            this.listeners.add(l);
        }
    }

    /*
     * 移除事件监听器
     */
    public void removeEventListener(EventListener l) {
        synchronized (this.listeners) {
            this.listeners.remove(l);
        }
    }

    /*
     * 广播事件触发
     */
    public void multicastEvent(ApplicationEvent event) {
        if (event == null) {
            return;
        }

        // Iterates over a copy taken under the lock that add and remove use, so listeners may
        // change while a broadcast runs.
        Set<EventListener> copy;
        synchronized (this.listeners) {
            copy = new LinkedHashSet<EventListener>(this.listeners);
        }
        for (EventListener l : copy) {
            // An exception from one listener is logged, and the remaining listeners still receive
            // the event.
            try {
                l.onEvent(event);
            } catch (Exception e) {
                Log.e(TAG, "multicaster ex.", e);
            }
        }
    }

}
