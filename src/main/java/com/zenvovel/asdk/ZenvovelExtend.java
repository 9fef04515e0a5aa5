package com.zenvovel.asdk;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * 应用参数与设备信息入口，交给 AppParamsHelper 与 AppMsgHelper
 */
public class ZenvovelExtend {

    public static String getSubPackId() {
        return AppParamsHelper.getInstance().getSubPackId();
    }

    /**
     * 渠道号（含子渠道号）
     */
    public static int getChannel() {
        return AppParamsHelper.getInstance().getChannel();
    }

    public static int getAnalyticChannel() {
        return AppParamsHelper.getInstance().getAnalyticChannel();
    }

    /**
     * 设备唯一id
     */
    public static String getDeviceId() {
        return AppMsgHelper.getInstance().getDeviceId();
    }
}
