/*
 * Holds the fully qualified class names of the ad, analytics, union and function plugin managers
 * as string constants.
 */
package com.zenvovel.asdk.core.plugins.api;

/**
 * Interface fields are implicitly public static final, so each name is a compile-time constant; a
 * typo surfaces only when the name is used.
 */
public interface PluginClassName {


    /***
     *
     * 广告插件类名
     *
     * */
    String AD_PLUGIN_MANAGER = "com.zenvovel.asdk.ad.AdManager";
    /***
     *
     * 统计插件类名
     *
     * */
    String TRACKER_PLUGIN_MANAGER = "com.zenvovel.asdk.analytics.TrackerManager";

    /***
     *
     * 渠道中台插件类名
     *
     * */
    String UNION_PLUGIN_MANAGER = "com.zenvovel.asdk.union.UnionManager";

    /***
     *
     * 通用功能插件类名
     *
     * */
    String FUNCTION_PLUGIN_MANAGER = "com.zenvovel.asdk.function.FunctionManager";

}
