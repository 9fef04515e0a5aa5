/*
 * Callback pair for an anti-addiction status query: cached status on success, otherwise an error
 * code and message.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;

/**
 * 查询防沉迷信息回调
 */
public interface CheckAntiStatusCallback {
    void onSuccess(AntiStatusInfo cacheAntiStatusInfo);

    void onFailed(int errCode, String errMsg);
}
