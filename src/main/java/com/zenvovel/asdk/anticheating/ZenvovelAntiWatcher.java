package com.zenvovel.asdk.anticheating;

import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.CheckTokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;
import com.zenvovel.asdk.function.FunctionManager;

import java.util.Map;

/**
 * 公有类
 */
public class ZenvovelAntiWatcher {

    /**
     * Static entry point. Every method here only hands off to the FunctionManager singleton, which
     * holds the behaviour and state.
     */
    @Deprecated
    public static void getToken(int source_ad, TokenCallback listener) {
        FunctionManager.getInstance().getToken(source_ad, listener);
    }

    @Deprecated
    public static void setExtraData(int type, String key, String trackData) {
        FunctionManager.getInstance().setExtraData(type, key, trackData);
    }

    @Deprecated
    public static void setTrackId(int platform,String trackId) {
        FunctionManager.getInstance().setTrackId(platform,trackId);
    }

    @Deprecated
    public static void checkToken(int platform, Map<String, Object> map, CheckTokenCallback callback) {
        FunctionManager.getInstance().checkToken(platform, map, callback);
    }

    /**
     * 获取token并在回调中返回
     */
    public static void getToken(TokenGetCallback callback) {
        FunctionManager.getInstance().getToken(callback);
    }

    /**
     * 根据是否是真实用户回调相应的结果
     */
    public static void checkAntiStatus(CheckStatusInfo checkInfo, CheckAntiStatusCallback infoCallback) {
        FunctionManager.getInstance().checkAntiStatus(checkInfo, infoCallback);
    }
}
