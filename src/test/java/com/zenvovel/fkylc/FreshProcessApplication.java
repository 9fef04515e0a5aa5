package com.zenvovel.fkylc;

import android.content.Context;

import com.zenvovel.asdk.ad.AdManager;
import com.zenvovel.asdk.analytics.TrackerManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * GameApplication as a phone starts it: in a new process. Robolectric makes one application per
 * test in one JVM, so the SDK's per-process state left by the previous test is cleared first.
 */
public class FreshProcessApplication extends GameApplication {
    @Override
    protected void attachBaseContext(Context base) {
        try {
            Field current = AdManager.class.getDeclaredField("currentAd");
            current.setAccessible(true);
            current.set(AdManager.getInstance(), null);
            Field trackers = TrackerManager.class.getDeclaredField("trackerMap");
            trackers.setAccessible(true);
            ((Map<?, ?>) trackers.get(TrackerManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}
