/*
 * Process-wide singleton holding the app parameters the SDK reads after init: ids, channel, key,
 * flags and custom params. initAppParams copies every value from an AppParamsCreator in one step.
 * Until it runs, the getters return Java defaults of 0, null or false. A sub-channel set
 * separately is appended to the channel number by getChannel, and getCustomParam looks keys up in
 * the custom JSON.
 */
package com.zenvovel.asdk.core.config;

import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.NumberUtil;

import org.json.JSONObject;

/**
 * 应用信息
 */
public class AppParamsHelper {
    private int appId;
    private int subAppId;
    private int channel;
    /**
     * This starts empty, so getChannel returns the plain channel until setSubChannel is called.
     * initAppParams does not reset it.
     */
    private String subChannel = "";
    private String appKey;
    private int analyticChannel;
    private boolean debug = false;
    private boolean logDebug = false;
    private boolean oversea = false;
    private String subPackId;
    private JSONObject customParams;

    private AppParamsHelper() {

    }

    public static AppParamsHelper getInstance() {
        return AppParamsHelperHolder.instance;
    }


    private static class AppParamsHelperHolder {
        private static final AppParamsHelper instance = new AppParamsHelper();
    }

    public void initAppParams(AppParamsCreator appBean) {
        this.appId = appBean.appId;
        this.subAppId = appBean.subAppId;
        this.channel = appBean.channel;
        this.appKey = appBean.appKey;
        this.analyticChannel = appBean.analyticChannel;
        this.debug = appBean.debug;
        this.logDebug = appBean.logDebug;
        this.subPackId = appBean.subPackId;
        this.oversea = appBean.oversea;
        // The JSONObject reference is stored, so later changes to that object show up in
        // getCustomParam.
        this.customParams = appBean.customParams;
    }

    public int getAppId() {
        return appId;
    }

    public int getSubAppId() {
        return subAppId;
    }

    public int getChannel() {
        if (TextUtils.isEmpty(subChannel)) {
            return this.channel;
        }
        // 子渠道号拼接在渠道号之后
        return NumberUtil.parseInteger(this.channel + subChannel);
    }

    /**
     * Any int is stored as its decimal text. So setSubChannel(0) still appends "0", and channel 12
     * then reads as 120.
     */
    public void setSubChannel(int subChannel) {
        LogUtils.d("subChannel=" + subChannel);
        this.subChannel = subChannel + "";

    }

    public int getAnalyticChannel() {
        return analyticChannel;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public boolean isOversea() {
        return oversea;
    }

    public String getSubPackId() {
        return subPackId;
    }

    public void setSubPackId(String subPackId) {
        this.subPackId = subPackId;
    }

    /**
     * 获取自定义参数
     */
    public String getCustomParam(String key) {
        // A null or empty key logs an error and returns null.
        if (TextUtils.isEmpty(key)) {
            LogUtils.printE("key不能为空");
            return null;
        }
        // optString returns an empty string for a missing key, so a key whose value is empty is
        // treated as missing. Non-string values come back in their string form.
        if (customParams == null || TextUtils.isEmpty(customParams.optString(key))) {
            LogUtils.d("自定义参数不存在：" + key);
        } else {
            return customParams.optString(key);
        }
        return null;
    }

    /**
     * Collects the values for initAppParams. create returns this same instance. initAppParams
     * copies the fields once, so later setter calls on the creator do not change an
     * AppParamsHelper that has already been initialised.
     */
    public static final class AppParamsCreator {

        private int appId;
        private int subAppId;
        private int channel;
        private String appKey;
        private int analyticChannel;
        private boolean debug;
        private boolean logDebug;
        private boolean oversea;
        private String subPackId;
        private JSONObject customParams;

        public AppParamsCreator() {
        }

        public AppParamsCreator appId(int val) {
            appId = val;
            return this;
        }

        public AppParamsCreator subAppId(int val) {
            subAppId = val;
            return this;
        }

        public AppParamsCreator channel(int val) {
            channel = val;
            return this;
        }

        public AppParamsCreator appKey(String val) {
            appKey = val;
            return this;
        }

        public AppParamsCreator analyticChannel(int val) {
            analyticChannel = val;
            return this;
        }

        public AppParamsCreator debug(boolean val) {
            debug = val;
            return this;
        }

        public AppParamsCreator logDebug(boolean val) {
            logDebug = val;
            return this;
        }

        public AppParamsCreator oversea(boolean val) {
            oversea = val;
            return this;
        }

        public AppParamsCreator subPackId(String val) {
            subPackId = val;
            return this;
        }

        public AppParamsCreator customParams(JSONObject val) {
            customParams = val;
            return this;
        }

        public AppParamsCreator create() {
            return this;
        }

    }
}
