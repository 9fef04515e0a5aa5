/*
 * Request parameters for the base config call, carrying only the init token.
 */
package com.zenvovel.asdk.box.net.config.entity;

import com.zenvovel.asdk.core.config.CoreCacheHelper;

public class BaseConfigInfo {

    private String init_token;

    public BaseConfigInfo() {
        // Copied from CoreCacheHelper when the object is built; setInit_token can replace it
        // afterwards.
        init_token = CoreCacheHelper.getInstance().getInit_token();
    }

    public String getInit_token() {
        return init_token;
    }

    public void setInit_token(String init_token) {
        this.init_token = init_token;
    }

    @Override
    public String toString() {
        return "MiniGameConfigInfo{" +
                "token='" + init_token + '\'' +
                '}';
    }
}
