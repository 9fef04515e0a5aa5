/*
 * Static entry point for analytics events. Each method checks that PluginManager has a tracker
 * plugin loaded and, if so, passes its argument unchanged to the method of the same name on that
 * plugin. If no tracker loaded, the call returns quietly with no error. That happens when init was
 * not called, the config was missing, or the class failed to load. The guard and the forward each
 * look the plugin up again, so this class keeps no state. Events sent before PluginManager.init
 * are dropped, because pluginMap is still empty then.
 */
package com.zenvovel.asdk.core.plugins;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 统计打点接口帮助类
 *
 */
public class AnalyticsHelper {

    /**
     * True only after PluginManager.init has loaded the tracker plugin into its map; every method
     * below guards on this.
     */
    public static boolean existTrackerManager() {
        return PluginManager.getInstance().getTrackerManager() != null;
    }

    /**
     * 注册
     *
     * @param info
     */
    public static void onSdkRegistration(SdkUserInfo info) {
        // Both the guard and the call fetch the plugin from PluginManager. The argument, null
        // included, is passed on as given.
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onSdkRegistration(info);
        }
    }

    /**
     * 登录
     *
     * @param info
     */
    public static void onSdkLogin(SdkUserInfo info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onSdkLogin(info);
        }
    }

    /**
     * 注销
     *
     * @param info
     */
    public static void onLogoutSuccess(SdkUserInfo info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onLogoutSuccess(info);
        }
    }

    /**
     * 创角
     *
     * @param info
     */
    public static void onGameRegistration(EventData info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onGameRegistration(info);
        }
    }

    /**
     * 游戏进入
     *
     * @param info
     */
    public static void onEnterGame(EventData info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onEnterGame(info);
        }
    }

    /**
     * 升级
     *
     * @param info
     */
    public static void onLevelUp(EventData info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onLevelUp(info);
        }
    }

    /**
     * 完成教程
     *
     * @param info
     */
    public static void onTutorialCompleted(EventData info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onTutorialCompleted(info);
        }
    }

    /**
     * 解锁成就
     *
     * @param info
     */
    public static void onAchievementUnlock(EventData info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onAchievementUnlock(info);
        }
    }

    /**
     * 支付请求
     *
     * @param info
     */
    public static void onPayRequest(EventData info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onPayRequest(info);
        }
    }

    /**
     * 支付成功
     *
     * @param info
     */
    public static void onPaySuccess(EventData info) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onPaySuccess(info);
        }
    }

    /**
     * 支付成功
     *
     * @param list
     */
    public static void onPaySuccessForSdk(List<SdkPaySuccess> list) {
        // Takes a list of SDK payment records rather than one EventData and hands the whole list
        // over in one call.
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onPaySuccessForSdk(list);
        }
    }

    /**
     * 自定义事件
     *
     * @param data
     */
    public static void onEvent(EventData data) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onEvent(data);
        }
    }

    /**
     * 实时事件
     *
     * @param data
     */
    public static void onRealTimeEvent(EventData data) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onRealTimeEvent(data);
        }
    }

    /**
     * 退出游戏
     */
    public static void onExit() {
        // Takes no argument; like the others it does nothing when no tracker is loaded.
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onExit();
        }
    }

    /**
     * AF事件
     */
    public static void onAFEvent(String eventName, Map<String, Object> valueMap) {
        // The event name and value map go to the tracker as given; this class adds or checks
        // nothing.
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onAFEvent(eventName, valueMap);
        }
    }

    /**
     * 广告事件
     */
    public static void onAdEvent(String eventName, Map<String, Object> valueMap) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onAdEvent(eventName, valueMap);
        }
    }

    /**
     * 激励视频显示
     */
    public static void onRewardVideoAdShow(Map<String, Object> record) {
        // The record map is passed on as is, as it is in the watch-complete call below.
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onRewardVideoAdShow(record);
        }
    }

    /**
     * 激励视频播放结束
     **/
    public static void onRewardVideoAdWatchComplete(Map<String, Object> record) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onRewardVideoAdWatchComplete(record);
        }
    }
}
