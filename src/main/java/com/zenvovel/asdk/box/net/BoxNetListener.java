package com.zenvovel.asdk.box.net;

/**
 * Callback of a BoxNetHelper request whose reply is read as one result of type T; only one of the
 * two methods is called per request.
 */
public interface BoxNetListener<T> {

    void onSuccess(T result);

    void onFail(int errCode, String msg);
}
