package com.zenvovel.asdk.analytics.control.beat;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * Heartbeat body serialized by Gson in ControlBeat. Each field is read from the app parameter and
 * app message helpers when an instance is constructed. Unless Gson is configured otherwise, the
 * snake_case field names become the JSON keys.
 */
public class ControlBeatInfo {
    private String install_id = AppMsgHelper.getInstance().getInstallId();
    private int app_id = AppParamsHelper.getInstance().getAppId();
    private int sub_app_id = AppParamsHelper.getInstance().getSubAppId();
    private int channel_id = AppParamsHelper.getInstance().getChannel();
    private int app_analytic_channel = AppParamsHelper.getInstance().getAnalyticChannel();
    private String sub_pack_id = AppParamsHelper.getInstance().getSubPackId();

    /**
     * Used only for readable logging; it plays no part in the serialized body.
     */
    @Override
    public String toString() {
        return "ControlBeatInfo{" +
                "install_id='" + install_id + '\'' +
                ", app_id=" + app_id +
                ", sub_app_id=" + sub_app_id +
                ", channel_id=" + channel_id +
                ", app_analytic_channel=" + app_analytic_channel +
                ", sub_pack_id=" + sub_pack_id +
                '}';
    }
}
