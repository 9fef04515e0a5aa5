/*
 * Reports box events to analytics. Each method builds an EventData from a BoxEvent.Type constant
 * and, when it takes a BoxEventInfo, attaches that info's parameter map. It then hands the event
 * to AnalyticsHelper.onEvent and writes a debug log. onShowRecommendationList is the only method
 * that sends no parameters, and the class keeps no state.
 */
package com.zenvovel.asdk.box.tracker;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;

/**
 * Box本地日志收集事件
 * 展示推荐列表、点击下载、开始下载、完成下载、下载完成且安装成功、开始安装、打开应用
 */
public class BoxTracker {

    public static void onShowRecommendationList() {
        // The same Type constant fills both of EventData's first two arguments here, as it does in
        // every method below.
        EventData eventData = new EventData(BoxEvent.Type.SHOW_RECOMMENDATION_LIST, BoxEvent.Type.SHOW_RECOMMENDATION_LIST);
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onShowRecommendationList");
    }

    /**
     * eventInfo must not be null, because getEventParams is called on it directly and a null
     * throws before anything is sent. The same holds for every method below that takes an info.
     */
    public static void onClickDownload(BoxEventInfo eventInfo) {
        EventData eventData = new EventData(BoxEvent.Type.CLICK_DOWNLOAD, BoxEvent.Type.CLICK_DOWNLOAD);
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        // printEventParams builds a second map from the same fields. The box channel was fixed at
        // build, so the logged values match what was sent.
        LogUtils.d("onClickDownload:" + eventInfo.printEventParams());
    }

    public static void onStartDownload(BoxEventInfo eventInfo) {
        EventData eventData = new EventData(BoxEvent.Type.START_DOWNLOAD, BoxEvent.Type.START_DOWNLOAD);
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onStartDownload:" + eventInfo.printEventParams());
    }

    public static void onFinishDownload(BoxEventInfo eventInfo) {
        EventData eventData = new EventData(BoxEvent.Type.FINISH_DOWNLOAD, BoxEvent.Type.FINISH_DOWNLOAD);
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onFinishDownload:" + eventInfo.printEventParams());
    }

    public static void onDownloadInstall(BoxEventInfo eventInfo) {
        EventData eventData = new EventData(BoxEvent.Type.DOWNLOAD_INSTALL, BoxEvent.Type.DOWNLOAD_INSTALL);
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onDownloadInstall:" + eventInfo.printEventParams());
    }

    public static void onStartInstall(BoxEventInfo eventInfo) {
        EventData eventData = new EventData(BoxEvent.Type.START_INSTALL, BoxEvent.Type.START_INSTALL);
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onStartInstall:" + eventInfo.printEventParams());
    }

    public static void onOpenApp(BoxEventInfo eventInfo) {
        EventData eventData = new EventData(BoxEvent.Type.OPEN_APP, BoxEvent.Type.OPEN_APP);
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onOpenApp:" + eventInfo.printEventParams());
    }
}
