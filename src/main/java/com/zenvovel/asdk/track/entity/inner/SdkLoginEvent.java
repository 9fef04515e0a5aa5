/*
 * Login event for an SDK account: the constructor takes the type and name from EventType and marks
 * the source as SDK, and uid and username are set afterwards.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.common.EventType;

/**
 * SDK登录
 *
 */
public class SdkLoginEvent extends BaseEvent {
    /**
     * SDK中内置的UID
     */
    private String uid;
    /**
     * SDK用户名
     */
    private String username;

    public SdkLoginEvent() {
        super(EventType.SDK_LOGIN, EventType.SDK_LOGIN_NAME);
        setEvent_source(EVENT_SOURCE_SDK);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
