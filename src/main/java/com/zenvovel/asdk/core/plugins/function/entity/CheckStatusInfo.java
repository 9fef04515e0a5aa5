/*
 * Mutable request passed to a status check, carrying the account, event, type, a token flag and
 * the token itself. clone lets one filled request be copied so that each copy can receive its own
 * token.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

/**
 * 防沉迷（反作弊）状态检测信息。FunctionHelper 为每个反作弊插件 clone 一份并填入该插件的 token。
 */
public class CheckStatusInfo implements Cloneable {
    /**
     * 账号
     */
    private String account;
    /**
     * 检测的事件，如 login、other
     */
    private String event;
    /**
     * 事件子类型，如 fastLogin
     */
    private String type;
    /**
     * token 是否单独获取
     */
    private int tokenSeperate;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTokenSeperate() {
        return tokenSeperate;
    }

    public void setTokenSeperate(int tokenSeperate) {
        this.tokenSeperate = tokenSeperate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone makes a shallow copy. Since every field is a String or an int, setting a
        // field on the copy never changes the original.
        return super.clone();
    }
}
