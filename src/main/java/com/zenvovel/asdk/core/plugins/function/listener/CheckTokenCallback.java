/*
 * Deprecated callback pair for a token check: JSON data, or code and message.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

import org.json.JSONObject;

/**
 * 检查token有效性的回调
 */
@Deprecated
public interface CheckTokenCallback {
    void onSuccess(JSONObject data);

    void onFailed(int errCode,String errMsg);
}
