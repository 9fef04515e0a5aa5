package com.zenvovel.asdk.track.common;

import java.util.UUID;

/**
 * 事件ID生成器
 */
public class IdGenerator {

    /**
     * A random UUID per call, so every event gets its own event_id whichever thread builds it.
     */
    public static String nextEventId() {
        // toString gives the 36-character hyphenated hex form, grouped 8-4-4-4-12.
        return UUID.randomUUID().toString();
    }
}
