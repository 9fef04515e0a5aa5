/*
 * Only a getter exists, so token stays null unless something outside fills it.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * Tracker初始化返回数据
 */
public class ReportInitResult {
    /**
     * 上报令牌，作为Report-Token请求头发送
     */
    private String token;

    public String getToken() {
        return token;
    }
}
