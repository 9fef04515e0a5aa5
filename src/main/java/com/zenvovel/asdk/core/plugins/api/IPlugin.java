/*
 * Joins the activity and application hooks with parameter setup, an API-ready notification and a
 * version string, forming the base that the plugin manager and function interfaces extend.
 */
package com.zenvovel.asdk.core.plugins.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  插件基础接口
 *
 * */
public interface IPlugin extends IActivity,IApplication{

    /**
     *   参数设置
     *
     * **/
    void setParam(JSONArray param);

    /**
     * This overload takes a single JSON object instead of an array.
     */
    void setParam(JSONObject param);

    /***
     *
     * api服务初始化成功
     *
     **/
    void onInitApiSuc();

    /***
     *
     * 版本信息
     *
     */
    String versionName();



}
