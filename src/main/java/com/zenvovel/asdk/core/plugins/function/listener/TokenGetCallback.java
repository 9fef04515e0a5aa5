/*
 * Token request callback: a string parameter map, or a failure code.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

import java.util.Map;

public interface TokenGetCallback {
    void onSuccess(Map<String,String> params);

    void onFailed(int errCode,String errMessage);
}
