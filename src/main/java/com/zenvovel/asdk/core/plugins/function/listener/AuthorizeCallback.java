package com.zenvovel.asdk.core.plugins.function.listener;

import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;

import java.util.Map;

/**
 * Receives the parameters for an authorize request together with the request's auth tag, and
 * later the result of that request.
 */
public interface AuthorizeCallback {
    void onAuthorizeReq(Map<String, Object> params, String authTag);
    //回调authorize接口结果
    void onAuthorize(AuthorizeItem authorizeItem);
}
