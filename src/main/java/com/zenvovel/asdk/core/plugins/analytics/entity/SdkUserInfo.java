/*
 * Read-only pair of account id and name; neither field has a setter, and both are null until
 * populated.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * SDK账号信息（注册、登录、注销事件）
 */
public class SdkUserInfo {
    private String uid;
    private String userName;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }
}
