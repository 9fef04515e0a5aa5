/*
 * Decorator that forwards real-name query results to a wrapped callback. Each result is posted as
 * a Runnable to the handler from HandlerHelper.getMainHandler, so the wrapped callback runs later
 * on that handler's thread, not on the thread that reported the result. Arguments are captured as
 * finals for the posted Runnable.
 */
package com.zenvovel.asdk.core.plugins.union.callback;

import com.zenvovel.asdk.core.util.HandlerHelper;

import org.json.JSONObject;

public class QueryRealNameInfoCallbackImp implements QueryRealNameInfoCallback {

    private QueryRealNameInfoCallback callback;

    public QueryRealNameInfoCallbackImp(QueryRealNameInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // With a null wrapped callback the result is dropped and nothing is posted, for both
        // onSuccess and onFail.
        if (callback != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(jsonObject);
                }
            });
        }
    }

    @Override
    public void onFail(final int code, final String msg) {
        if (callback != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(code, msg);
                }
            });
        }
    }
}
