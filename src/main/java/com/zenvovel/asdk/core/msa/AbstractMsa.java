/*
 * Base for a provider of device identifiers. A subclass runs init and then reports through
 * setMsaIds. That call marks initialisation done and hands the ids to every callback queued in
 * callbackMap. Callbacks registered after that point are answered at once. postSetMsaIds schedules
 * a one-second fallback on the main handler, which completes with the default ids if the subclass
 * has not reported by then.
 */
package com.zenvovel.asdk.core.msa;

import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.HandlerHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractMsa {

    /**
     * 初始化错误码
     */
    protected int initErrorCode;
    /**
     * oaid等参数
     */
    private MsaIds msaIds = new MsaIds();
    /**
     * 是否初始化成功
     */
    private boolean initOk = false;
    /**
     * 监听
     */
    private Map<String, MsaCallback> callbackMap = new ConcurrentHashMap<>();

    abstract public void init(Context cxt);
    abstract public boolean isInitErrorResultDelay();

    //子类调用设置MsaIds
    protected synchronized void setMsaIds(MsaIds msaIds) {
        // A null argument keeps the current MsaIds, which is the empty default unless a value was
        // set earlier. It still completes initialisation and flushes the waiting callbacks.
        if (msaIds != null){
            this.msaIds = msaIds;
        }
        initOk = true;
        for (MsaCallback msaCallback : callbackMap.values()) {
            msaCallback.onSupport(this.msaIds);
        }
        // Clearing after delivery means each queued callback is notified exactly once.
        callbackMap.clear();
    }

    public synchronized void register(MsaCallback callback){
        if (callback == null){
            LogUtils.printE("MsaCallback is null,return");
            return;
        }
        // register and setMsaIds are both synchronized, so a callback cannot be queued between the
        // flush and the clear and then be lost.
        if (initOk) {
            callback.onSupport(msaIds);
        }else {
            // The map is keyed by toString, so registering the same object twice stores it only
            // once.
            callbackMap.put(callback.toString(), callback);
        }
    }

    public String getOAid() {
        return msaIds.getOaid();
    }

    public String getAAid() {
        return msaIds.getAaid();
    }

    public String getVAid() {
        return msaIds.getVaid();
    }

    /**
     * 延迟1秒检查，是否需要设置为默认值
     */
    public void postSetMsaIds(){
        HandlerHelper.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the subclass has already reported, the delayed check does nothing.
                if (!initOk){
                    LogUtils.e("MSA异步回调未执行，设置为默认值，并设置初始化成功");
                    setMsaIds(null);
                }
            }
        },1000);
    }

    public String versionName(){
        return "";
    }
}
