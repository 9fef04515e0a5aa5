/*
 * Shares one in-flight network request among many callbacks. addCallback answers at once if reqSuc
 * reports success; otherwise it queues the callback and starts doReq unless a request is already
 * running. The subclass must end each request with onReqSuccess or onReqFail, which clear the
 * running flag and notify the queued callbacks. On failure, callbacks of type TYPE_FAIL_RETAIN
 * stay queued.
 */
package com.zenvovel.asdk.core.net;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractNetApi {

    public static abstract class Callback {
        public static int TYPE_DELETE = 1;//失败时直接删除
        public static int TYPE_FAIL_RETAIN = 2;//失败时保留，再次发起请求

        private int type = TYPE_DELETE;

        protected abstract void onSuccess();
        protected abstract void onFail(int code, String msg);

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    private volatile boolean netRequesting = false;
    private Map<String, Callback> callbackMap = new ConcurrentHashMap<>();

    public void addCallback(Callback callback) {
        if (reqSuc()) {
            callback.onSuccess();
        } else {
            // The map is keyed by toString, so adding the same callback object again does not
            // notify it twice.
            callbackMap.put(callback.toString(), callback);
            exeNetRequest();
        }
    }

    /**
     * 是否请求成功
     */
    public abstract boolean reqSuc();

    public abstract void doReq();

    public synchronized void exeNetRequest() {
        // Synchronized, so two threads calling at once start doReq only once.
        if (!netRequesting) {
            netRequesting = true;
            doReq();
        }
    }

    public void onReqSuccess() {
        // The flag is reset first so that a later addCallback can start a new request.
        netRequesting = false;
        for (Callback cb : callbackMap.values()) {
            cb.onSuccess();
        }
        callbackMap.clear();
    }

    public void onReqFail(int code, String msg) {
        netRequesting = false;
        for (Callback cb : callbackMap.values()) {
            cb.onFail(code, msg);
        }
        // Retained callbacks are notified again only when a later request completes; they do not
        // start a request themselves.
        Iterator<Map.Entry<String, Callback>> iterator = callbackMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, Callback> item = iterator.next();
            if (item.getValue().getType() == Callback.TYPE_DELETE){
                iterator.remove();
            }
        }
    }

}
