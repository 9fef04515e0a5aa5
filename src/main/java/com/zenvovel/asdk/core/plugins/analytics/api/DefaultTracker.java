/*
 * Supplies an empty default for every event and lifecycle hook an analytics plugin can receive, so
 * a subclass overrides only what it forwards. The one piece of logic is the ad-event gate:
 * onAdEvent checks the protected adEventSwitch and forwards to reportAdEvent, which is itself
 * empty here. The setParam overloads ignore their input until overridden.
 */
package com.zenvovel.asdk.core.plugins.analytics.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.plugins.api.IPlugin;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据统计插件基类。TrackerManager 按配置的 className 反射创建子类（需要public无参构造），
 * 子类只覆盖自己要上报的事件，其余回调在这里什么都不做。
 */
public class DefaultTracker implements IPlugin {

    /**
     * 部分广告监听事件的开关：为true时 onAdEvent 交给 reportAdEvent 上报，默认不上报。
     * 需要广告事件的插件在 setParam 中打开。
     */
    protected boolean adEventSwitch = false;

    /**
     * Account events carry an SdkUserInfo, while the game events below carry an EventData.
     */
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {

    }

    public void onSdkLogin(SdkUserInfo sdkUserInfo) {

    }

    public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {

    }

    public void onGameRegistration(EventData eventData) {

    }

    public void onEnterGame(EventData eventData) {

    }

    public void onLevelUp(EventData eventData) {

    }

    public void onTutorialCompleted(EventData eventData) {

    }

    public void onAchievementUnlock(EventData eventData) {

    }

    public void onPayRequest(EventData eventData) {

    }

    /**
     * onPaySuccess receives an EventData, while onPaySuccessForSdk below receives a list of
     * SdkPaySuccess orders. The two are separate hooks, and neither calls the other.
     */
    public void onPaySuccess(EventData eventData) {

    }

    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccessList) {

    }

    public void onEvent(EventData eventData) {

    }

    public void onRealTimeEvent(EventData eventData) {

    }

    public void onServerEvent(JSONArray serverEvent) {

    }

    public void onExit() {

    }

    /**
     * onAFEvent and onAFConversionDataSuccess take raw maps instead of EventData, so a subclass
     * reads their keys directly.
     */
    public void onAFEvent(String eventName, Map<String, Object> eventValue) {

    }

    public void onAFConversionDataSuccess(String eventType, Map<String, Object> eventParams) {

    }

    /**
     * 广告事件，只有 adEventSwitch 打开时才上报
     */
    public void onAdEvent(String eventName, Map<String, Object> params) {
        // When the switch is false, which is the default, the event is dropped here and
        // reportAdEvent is never reached. A subclass that overrides onAdEvent itself skips the
        // switch entirely.
        if (adEventSwitch) {
            reportAdEvent(eventName, params);
        }
    }

    /**
     * 上报广告事件，由子类实现
     */
    public void reportAdEvent(String eventName, Map<String, Object> params) {

    }

    /**
     * The reward video hooks do not pass through adEventSwitch; they reach a subclass whenever it
     * overrides them.
     */
    public void onRewardVideoAdShow(Map<String, Object> adValues) {

    }

    public void onRewardVideoAdWatchComplete(Map<String, Object> adValues) {

    }

    @Override
    public void setParam(JSONArray param) {

    }

    @Override
    public void setParam(JSONObject param) {

    }

    @Override
    public void onInitApiSuc() {

    }

    @Override
    public String versionName() {
        // Returns an empty string, not null, when a subclass does not report its own version.
        return "";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }
}
