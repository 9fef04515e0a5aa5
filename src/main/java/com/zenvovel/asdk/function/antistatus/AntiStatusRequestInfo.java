package com.zenvovel.asdk.function.antistatus;

/**
 * 防沉迷状态检测请求参数。Field names are the JSON keys sent to the anti-cheat server; every field
 * but sign is also part of the signed string, so sign must stay unset until the sign is computed.
 */
public class AntiStatusRequestInfo {
    /**
     * 应用包名
     */
    private String appId;
    /**
     * 检测的行为，如 login
     */
    private String actionId;
    /**
     * 应用版本名
     */
    private String appVersion;
    /**
     * 各防沉迷插件的检测数据（JSON字符串，键为插件连接名）
     */
    private String data;
    /**
     * 签名
     */
    private String sign;

    /**
     * The package name is sent under the key appId.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * A JSON string, not an object, so it is signed and sent as that exact text.
     */
    public void setData(String data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
