/*
 * Delivers a download result or a failure code with a message.
 */
package com.zenvovel.asdk.core.net.download;

public interface DownloadCallback<T> {

    void onSuccess(T result);

    void onFail(int code, String msg);
}
