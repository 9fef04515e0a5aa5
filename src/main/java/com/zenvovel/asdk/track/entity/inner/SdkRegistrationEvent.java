/*
 * Registration event for an SDK account, built the same way as the login event: the constructor
 * takes the registration type and name from EventType and sets the SDK source, and uid and
 * username come later.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.common.EventType;

/**
 * SDK注册
 *
 */
public class SdkRegistrationEvent extends BaseEvent {
    /**
     * SDK中内置的UID
     */
    private String uid;
    /**
     * SDK用户名
     */
    private String username;

    public SdkRegistrationEvent() {
        super(EventType.SDK_REGISTRATION, EventType.SDK_REGISTRATION_NAME);
        setEvent_source(EVENT_SOURCE_SDK);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
