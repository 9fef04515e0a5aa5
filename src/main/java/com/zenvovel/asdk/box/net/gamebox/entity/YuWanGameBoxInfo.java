/*
 * Game box parameters for channel 2: extends the common fields with device and user identifiers,
 * all read from AppMsgHelper and BoxCacheHelper once in the constructor.
 */
package com.zenvovel.asdk.box.net.gamebox.entity;

import android.text.TextUtils;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * YuWanGameBoxInfo 域玩游戏盒子信息
 */
public class YuWanGameBoxInfo extends BaseGameBoxInfo {

    private String device_oaid;     //设备标识：oaid设备唯一号
    private String device_identity; //设备标识：android-imei
    private String media_user_id;   //用户唯一标识

    public YuWanGameBoxInfo() {
        // Runs first so box channel, OS platform and token are set before the channel-specific
        // fields.
        super();
        device_oaid = AppMsgHelper.getInstance().getOaid();
        // If no OAID is available, TextUtils.isEmpty treats null and empty alike and the device ID
        // is used instead; e.g. a null OAID makes device_oaid the device ID.
        device_oaid = TextUtils.isEmpty(device_oaid) ? AppMsgHelper.getInstance().getDeviceId() : device_oaid;
        device_identity = AppMsgHelper.getInstance().getImei();
        // The cached user ID, read at construction.
        media_user_id = BoxCacheHelper.getInstance().getUserId();
    }

    public String getDevice_oaid() {
        return device_oaid;
    }

    public void setDevice_oaid(String device_oaid) {
        this.device_oaid = device_oaid;
    }

    public String getDevice_identity() {
        return device_identity;
    }

    public void setDevice_identity(String device_identity) {
        this.device_identity = device_identity;
    }

    public String getMedia_user_id() {
        return media_user_id;
    }

    public void setMedia_user_id(String media_user_id) {
        this.media_user_id = media_user_id;
    }

    @Override
    public String toString() {
        return "YuWanGameBoxInfo{" +
                "device_oaid='" + device_oaid + '\'' +
                ", device_identity='" + device_identity + '\'' +
                ", media_user_id=" + media_user_id +
                '}';
    }

}
