package com.zenvovel.asdk.core.net.init;

/**
 * Only one of these two methods is called per init attempt.
 */
public interface InitCallback {

    void onSuccess(InitResult initResult);

    void onFail(int code, String msg);
}
