/*
 * Event value object whose type and name are fixed at construction. The params and role info are
 * attached afterwards through setters and may stay null.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

import java.util.Map;

/**
 * 游戏上报的事件：类型、名称、事件参数和角色信息。参数和角色信息未设置时为 null。
 */
public class EventData {
    private String eventType;
    private String eventName;
    private Map<String, Object> eventParams;
    private RoleInfo roleInfo;

    public EventData(String eventType, String eventName) {
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the same map object that was passed to setEventParams, so a later change made on
     * either side is visible on the other.
     */
    public Map<String, Object> getEventParams() {
        return eventParams;
    }

    public void setEventParams(Map<String, Object> eventParams) {
        this.eventParams = eventParams;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
