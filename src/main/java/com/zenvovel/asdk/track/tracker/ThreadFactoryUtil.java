package com.zenvovel.asdk.track.tracker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the tracker's worker threads, so Task's log tag shows which executor a failure came from.
 */
public class ThreadFactoryUtil {

    /**
     * Threads are named "name-1", "name-2", ... and are daemons, so an idle tracker executor never
     * keeps the process alive.
     */
    public static ThreadFactory createThreadFactory(final String name) {
        return new ThreadFactory() {
            // One counter per factory, so each name numbers its threads from 1. incrementAndGet
            // keeps the numbers distinct when threads start concurrently.
            private final AtomicInteger count = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
