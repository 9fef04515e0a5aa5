/*
 * Declares the analytics events a manager accepts on top of the plugin lifecycle. Account events
 * take SdkUserInfo, game and pay events take EventData, and SDK pay success takes a list of
 * SdkPaySuccess. onAFEvent, onAFConversionDataSuccess and onAdEvent take a string with a map of
 * parameters, and the two reward video events take a map alone.
 */
package com.zenvovel.asdk.core.plugins.analytics.api;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.plugins.api.IPluginManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 数据统计插件管理器接口；生命周期、setParam、onInitApiSuc、versionName 来自 IPluginManager。
 * 各方法对应 DefaultTracker 的同名方法，由管理器分发给每个已加载的统计插件。
 */
public interface ITrackerManager extends IPluginManager {

    void onSdkRegistration(SdkUserInfo sdkUserInfo);

    void onSdkLogin(SdkUserInfo sdkUserInfo);

    void onLogoutSuccess(SdkUserInfo sdkUserInfo);

    void onGameRegistration(EventData eventData);

    void onEnterGame(EventData eventData);

    void onLevelUp(EventData eventData);

    void onTutorialCompleted(EventData eventData);

    void onAchievementUnlock(EventData eventData);

    void onPayRequest(EventData eventData);

    void onPaySuccess(EventData eventData);

    void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccessList);

    void onEvent(EventData eventData);

    void onRealTimeEvent(EventData eventData);

    /**
     * 服务器控制心跳下发的服务器事件
     */
    void onServerEvent(JSONArray serverEvent);

    /**
     * onExit is the only event here that carries no data at all.
     */
    void onExit();

    void onAFEvent(String eventName, Map<String, Object> param);

    /**
     * This method takes a tag where onAFEvent takes an event name, but both pass a string plus a
     * map.
     */
    void onAFConversionDataSuccess(String tag, Map<String, Object> param);

    void onAdEvent(String eventName, Map<String, Object> param);

    void onRewardVideoAdShow(Map<String, Object> param);

    void onRewardVideoAdWatchComplete(Map<String, Object> param);
}
