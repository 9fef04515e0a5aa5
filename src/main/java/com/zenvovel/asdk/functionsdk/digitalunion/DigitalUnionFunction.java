/*
 * Connects the cn.shuzilm device SDK to the plugin lifecycle. setParam stores apiKey, channel and
 * optMsg, onApplicationOnCreate initialises Main with the key, and onCreate fills in a missing
 * channel and keeps the activity through a weak reference. getToken uses that activity and channel
 * to request a query ID and returns it through TokenCallback. addAntiWatcherItem registers a
 * FunctionManager entry whose event calls getToken. setParam must run before initialisation, and
 * onCreate before getToken.
 */
package com.zenvovel.asdk.functionsdk.digitalunion;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.function.FunctionManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DigitalUnionFunction extends DefaultFunction {
    private String apiKey;
    private String channel;
    private String optMsg;
    private WeakReference<Activity> activityWeakReference;

    @Override
    public void setParam(JSONObject jsonObject) {
        // optString gives an empty string for an absent key, so unset values are empty rather than
        // null. This override does not call super.setParam.
        apiKey = jsonObject.optString("apiKey");
        channel = jsonObject.optString("channel");
        optMsg = jsonObject.optString("optMsg");
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        Main.init(application,apiKey);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        // A JSON null read through optString arrives as the text "null", so it is treated like a
        // missing channel and replaced by the sub-package id.
        if (TextUtils.isEmpty(channel) || "null".equals(channel)){
            channel = AppParamsHelper.getInstance().getSubPackId();
            LogUtils.d("channel is empty or null,"+"set subPackId:"+channel);
        }
        activityWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public void getToken(final TokenCallback callback) {
        try {
            // activityWeakReference stays null until onCreate runs; the NullPointerException that
            // results is caught below and reported with the same code 1.
            Activity activity = activityWeakReference.get();
            if (activity == null){
                callback.onResult(1,"activity is null",null);
                return;
            }
            // The listener reports the ID with code 0 and an empty message; an exception thrown by
            // the call itself goes to the catch block instead.
            Main.getQueryID(activity, channel, optMsg, 1, new Listener() {
                @Override
                public void handler(String s) {
                    callback.onResult(0,"",s);
                }
            });
        }catch (Exception e){
            LogUtils.e(e.getMessage());
            callback.onResult(1,"activity is null",null);
            return;
        }

    }

    @Override
    public void addAntiWatcherItem() {
        AntiWatcherItem item = new AntiWatcherItem.Builder()
                .connectName("shumeng")
                .event(new AntiWatcherItem.AntiWatcherEvent() {
                    @Override
                    public void doEvent(TokenCallback callback) {
                        getToken(callback);
                    }

                    @Override
                    public Map<String, Object> combine(CheckStatusInfo info) {
                        Map<String, Object> map = new HashMap<>();
                        // The report holds only the token and a fixed os value.
                        map.put("token",info.getToken());
                        map.put("os","android");
                        return map;
                    }
                }).build();
        FunctionManager.getInstance().addAntiWatcherItem(item);
    }

    @Override
    public String versionName() {
        return "DigitalUnionFunction_2.0.0_PV7.5.1";
    }
}
