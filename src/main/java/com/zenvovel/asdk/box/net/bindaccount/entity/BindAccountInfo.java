/*
 * Request parameters for binding a social account; the caller supplies the auth code and channel,
 * and the token comes from BoxCacheHelper.
 */
package com.zenvovel.asdk.box.net.bindaccount.entity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;

/**
 * 绑定社交账号请求参数
 */
public class BindAccountInfo {

    private String auth_code;
    private int social_channel;
    private String token;

    public BindAccountInfo(String auth_code, int social_channel){
        this.auth_code = auth_code;
        this.social_channel = social_channel;
        // Read once at construction; a later token change in the cache does not update this field.
        this.token = BoxCacheHelper.getInstance().getToken();
    }

    public String getAuth_code() {
        return auth_code;
    }

    public int getSocial_channel() {
        return social_channel;
    }

    public String getToken() {
        return token;
    }
}
