/*
 * Typed form of the config file's appInfo section. Gson creates it in AppConfigUtils.getAppConfig;
 * otherwise it is a plain bean. Fields match JSON keys by name, and any key absent from the file
 * leaves that field at its initial value.
 */
package com.zenvovel.asdk.core.config;

/**
 * app_config文件中appInfo的内容
 */
public class AppInfo {

    /**
     * With no initializer, debug reads false when the key is absent, as logDebug and oversea do.
     */
    private boolean debug;
    private boolean logDebug = false;
    private boolean oversea = false;//是否为海外
    /**
     * channel and subAppId read 0 when their keys are absent.
     */
    private int channel;
    private int subAppId;
    /**
     * Gson runs this class's no-argument constructor, so this initializer applies and a missing
     * key reads back as -1 rather than 0.
     */
    private int analyticChannel = -1;
    /**
     * subPackId and the three URLs below stay null when their keys are absent.
     */
    private String subPackId;

    private String frameworkBaseUrl;//游戏接口服务器URL
    private String trackerBaseUrl;//统计接口服务器URL
    private String serverControlBaseUrl;//服务器控制项目接口服务器URL

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
    }

    public boolean isOversea() {
        return oversea;
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(int subAppId) {
        this.subAppId = subAppId;
    }

    public int getAnalyticChannel() {
        return analyticChannel;
    }

    public void setAnalyticChannel(int analyticChannel) {
        this.analyticChannel = analyticChannel;
    }

    public String getSubPackId() {
        return subPackId;
    }

    public void setSubPackId(String subPackId) {
        this.subPackId = subPackId;
    }

    public String getFrameworkBaseUrl() {
        return frameworkBaseUrl;
    }

    public void setFrameworkBaseUrl(String frameworkBaseUrl) {
        this.frameworkBaseUrl = frameworkBaseUrl;
    }

    public String getTrackerBaseUrl() {
        return trackerBaseUrl;
    }

    public void setTrackerBaseUrl(String trackerBaseUrl) {
        this.trackerBaseUrl = trackerBaseUrl;

    }

    public String getServerControlBaseUrl() {
        return serverControlBaseUrl;
    }

    public void setServerControlBaseUrl(String serverControlBaseUrl) {
        this.serverControlBaseUrl = serverControlBaseUrl;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "debug=" + debug +
                ", logDebug=" + logDebug +
                ", oversea=" + oversea +
                ", channel=" + channel +
                ", subAppId=" + subAppId +
                ", analyticChannel=" + analyticChannel +
                ", subPackId='" + subPackId + '\'' +
                ", frameworkBaseUrl='" + frameworkBaseUrl + '\'' +
                ", trackerBaseUrl='" + trackerBaseUrl + '\'' +
                ", serverControlBaseUrl='" + serverControlBaseUrl + '\'' +
                '}';
    }
}
