/*
 * Outcome listener for a share: success, user cancel, or failure.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFail(int errorCode, String errorMsg);
}
