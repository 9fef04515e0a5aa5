/*
 * Common parameters for game box requests: box channel and token are copied from BoxCacheHelper at
 * construction and the OS platform is fixed, and channel subclasses call super() first to get
 * them.
 */
package com.zenvovel.asdk.box.net.gamebox.entity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;

/**
 * BaseGameBoxInfo 盒子通用参数信息
 */
public class BaseGameBoxInfo {

    private int box_channel;
    private int os_platform;
    private String token;

    public BaseGameBoxInfo() {
        this.box_channel = BoxCacheHelper.getInstance().getBoxChannel();
        // Always 1 at construction for every instance; only setOs_platform changes it.
        this.os_platform = 1;
        this.token = BoxCacheHelper.getInstance().getToken();
    }

    public int getBox_channel() {
        return box_channel;
    }

    public void setBox_channel(int box_channel) {
        this.box_channel = box_channel;
    }

    public int getOs_platform() {
        return os_platform;
    }

    public void setOs_platform(int os_platform) {
        this.os_platform = os_platform;
    }

    @Override
    public String toString() {
        return "BaseRecommendListInfo{" +
                ", box_channel=" + box_channel +
                ", os_platform=" + os_platform +
                "token=" + token + "}";
    }

}
