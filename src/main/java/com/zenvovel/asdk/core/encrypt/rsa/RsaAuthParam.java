/*
 * Holds the three inputs that RsaAuthBuilder reads in its constructor. Each field starts null and
 * is assigned only through its setter, so a caller must set all three before building a request.
 */
package com.zenvovel.asdk.core.encrypt.rsa;

/**
 * RSA认证请求参数：应用id、应用key（签名用）、服务端RSA公钥（Base64的X.509编码）
 */
public class RsaAuthParam {
    private String appId;
    private String appKey;
    private String rsaPublicKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}
