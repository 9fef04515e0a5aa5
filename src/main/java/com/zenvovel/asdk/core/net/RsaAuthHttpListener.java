/*
 * Carries the per-request auth key and RSA public key. postJsonAsyncRsaAuth sets both before
 * sending, and parseResponse reads them to decode and verify the reply.
 */
package com.zenvovel.asdk.core.net;

public abstract class RsaAuthHttpListener implements OkHttpUtil.HttpListener {

    private String authkey;
    private String rsaPublicKey;

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}
