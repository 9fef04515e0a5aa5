/*
 * Start event: the same device snapshot as activation, under "sdk_start" with an sdk source.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * 应用与sdk启动
 *
 */
public class StartEvent extends ActiveEvent {
    public StartEvent() {
        super("sdk_start", "sdk_start");
        this.setEvent_source(EVENT_SOURCE_SDK);
    }
}
