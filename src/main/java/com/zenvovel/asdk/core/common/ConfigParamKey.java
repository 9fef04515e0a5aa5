/*
 * Key names used to read the app config JSON. The first group names the top-level sections that
 * AppConfigUtils reads, and the second names fields of the appInfo section.
 */
package com.zenvovel.asdk.core.common;

/**
 * app_config文件中参数的key
 */
public class ConfigParamKey {

    /**
     * These must match the section names in the file exactly. Lookups use optJSONObject or
     * optJSONArray, so a mismatch yields null rather than an error.
     */
    public static final String APP_INFO = "appInfo";
    public static final String CHANNEL_PARAMS = "channelParams";
    public static final String FUNCTION_PARAMS = "functionParams";
    public static final String AD_PARAMS = "adParams";
    public static final String CUSTOM_PARAMS = "customParams";
    public static final String TRACKER_PARAMS = "trackerParams";

    public static final String APP_ID = "appId";
    public static final String SUB_APP_ID = "subAppId";
    public static final String CHANNEL = "channel";
    public static final String APP_KEY = "appKey";
    public static final String ANALYTIC_CHANNEL = "analyticChannel";
    public static final String DEBUG = "debug";
    public static final String LOG_DEBUG = "logDebug";
    public static final String SUB_PACK_ID = "subPackId";

    public static final String CLASS_NAME = "className";

}
