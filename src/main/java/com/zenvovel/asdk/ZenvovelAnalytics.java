package com.zenvovel.asdk;

import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;

import java.util.Map;

/**
 * 数据统计入口，全部交给 AnalyticsHelper；统计插件未加载时不做任何事
 */
public class ZenvovelAnalytics {

    /**
     * 创角
     */
    public static void onGameRegistration(EventData eventData) {
        AnalyticsHelper.onGameRegistration(eventData);
    }

    /**
     * 进入游戏
     */
    public static void onEnterGame(EventData eventData) {
        AnalyticsHelper.onEnterGame(eventData);
    }

    /**
     * 升级
     */
    public static void onLevelUp(EventData eventData) {
        AnalyticsHelper.onLevelUp(eventData);
    }

    /**
     * 自定义事件
     */
    public static void onEvent(EventData eventData) {
        AnalyticsHelper.onEvent(eventData);
    }

    /**
     * 广告事件
     */
    public static void onAdEvent(String eventName, Map<String, Object> valueMap) {
        AnalyticsHelper.onAdEvent(eventName, valueMap);
    }
}
