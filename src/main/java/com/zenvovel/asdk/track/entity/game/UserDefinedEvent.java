/*
 * Describes an event named by the caller. Type and name are fixed at construction, while the role
 * and custom attributes are optional and set later, so both may stay null.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * 自定义事件
 *
 */
public class UserDefinedEvent {
    private String eventType;
    private String eventName;
    /**
     * Unlike the other event types here, the role is optional and can be replaced through
     * setRoleInfo.
     */
    private RoleInfo roleInfo;
    /**
     * 自定义属性
     */
    private Map<String, Object> userDefinedParams;

    public UserDefinedEvent(String eventType, String eventName) {
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
