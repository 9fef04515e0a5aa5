/*
 * Holds the parsed sections of the app config file. appInfo is kept as a typed AppInfo, and the
 * other sections stay as raw org.json objects or arrays. AppConfigUtils.getAppConfig fills it
 * through the setters. Any section missing from the file, or of the wrong JSON kind, stays null,
 * so readers must check before use.
 */
package com.zenvovel.asdk.core.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装了app_config.json文件中的内容
 */
public class AppConfigInfo {

    //应用信息
    private AppInfo appInfo;
    //自定义参数
    private JSONObject customParams;
    // 渠道参数
    private JSONObject channelParams;
    // 追踪器参数
    private JSONArray trackerParams;
    // 广告参数
    private JSONArray adParams;
    // 功能参数
    private JSONArray functionParams;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * This section is a JSON object, while the tracker, ad and function sections are arrays.
     * getAppConfig reads it with optJSONObject, so an array in the file leaves this null.
     */
    public JSONObject getCustomParams() {
        return customParams;
    }

    public void setCustomParams(JSONObject customParams) {
        this.customParams = customParams;
    }

    public JSONObject getChannelParams() {
        return channelParams;
    }

    public void setChannelParams(JSONObject channelParams) {
        this.channelParams = channelParams;
    }

    public JSONArray getTrackerParams() {
        return trackerParams;
    }

    public void setTrackerParams(JSONArray trackerParams) {
        this.trackerParams = trackerParams;
    }

    public JSONArray getAdParams() {
        return adParams;
    }

    public void setAdParams(JSONArray adParams) {
        this.adParams = adParams;
    }

    public JSONArray getFunctionParams() {
        return functionParams;
    }

    public void setFunctionParams(JSONArray functionParams) {
        this.functionParams = functionParams;
    }

    /**
     * customParams is not included in this text.
     */
    @Override
    public String toString() {
        return "AppConfigInfo{" +
                "appInfo=" + appInfo +
                ", channelParams=" + channelParams +
                ", trackerParams=" + trackerParams +
                ", adParams=" + adParams +
                ", functionParams=" + functionParams +
                '}';
    }
}
