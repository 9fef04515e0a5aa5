/*
 * Plain holder for an SDK account's uid and username, each with a getter and setter and no checks;
 * both start null.
 */
package com.zenvovel.asdk.track.entity.sdk;

/**
 * SDK账号信息
 *
 */
public class SdkInfo {
    /**
     * SDK中内置的UID
     */
    private String uid;
    /**
     * SDK用户名
     */
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
