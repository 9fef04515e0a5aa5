package com.zenvovel.fkylc;

import android.content.Context;

import com.zenvovel.asdk.ad.AdManager;
import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.util.AppStatusHelper;
import com.zenvovel.asdk.track.tracker.EventHandler;
import com.zenvovel.asdk.track.tracker.EventReporter;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * GameApplication as a phone starts it: in a new process. Robolectric makes one application per
 * test in one JVM, so the SDK's per-process state left by the previous test is cleared first: the
 * current ad, the trackers, the front/back counter (registered with the new application again),
 * the event database (opened again in the new application's files) and the tracker's threads that
 * its exit closed.
 */
public class FreshProcessApplication extends GameApplication {
    /**
     * The reset runs before super.attachBaseContext, so GameApplication's start-up sees the SDK
     * state as a new process would.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            set(AdManager.getInstance(), "currentAd", null);
            ((Map<?, ?>) get(TrackerManager.getInstance(), "trackerMap")).clear();
            set(AppStatusHelper.getInstance(), "registered", false);
            set(AppStatusHelper.getInstance(), "startedCount", 0);
            set(EventReporter.instance(), "dbDelegate", null);
            // Only a scheduler that is already shut down is dropped. A live one from the previous
            // test is kept.
            Object timer = get(EventReporter.instance(), "timerScheduler");
            if (timer != null && ((ExecutorService) timer).isShutdown()) {
                set(EventReporter.instance(), "timerScheduler", null);
            }
            // A new EventHandler's worker takes the place of one the previous exit removed.
            if (get(EventHandler.instance(), "worker") == null) {
                set(EventHandler.instance(), "worker", get(new EventHandler(), "worker"));
            }
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the application's creation rather than letting it start on the
            // previous test's state.
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    /**
     * Both helpers see fields declared on the runtime class only.
     */
    private static Object get(Object target, String name) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
