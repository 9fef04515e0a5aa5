/*
 * Request data for a social login: an auth code, a social channel number and the init token.
 */
package com.zenvovel.asdk.function.auth.entity;

import com.zenvovel.asdk.core.config.CoreCacheHelper;

public class SocialLoginReqInfo {

    /**
     * This initializer runs on every construction, so each object keeps the cached token as it was
     * at that moment.
     */
    private String init_token = CoreCacheHelper.getInstance().getInit_token();
    private String auth_code;
    private int social_channel;

    public SocialLoginReqInfo(String auth_code, int social_channel) {
        this.auth_code = auth_code;
        this.social_channel = social_channel;
    }

}
