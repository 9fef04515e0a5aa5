/*
 * Picks the game box parameter object for the box channel cached in BoxCacheHelper.
 */
package com.zenvovel.asdk.box.net.gamebox.entity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;

/**
 * GameBoxInfoHelper 游戏盒子数据帮助类
 */
public class GameBoxInfoHelper {

    public static final int BOX_CHANNEL_ZENVOVEL = 1; //盒子渠道：会长
    public static final int BOX_CHANNEL_YU_WAN = 2; //盒子渠道：域玩

    public static BaseGameBoxInfo getGameBoxInfo() {
        int box_channel = BoxCacheHelper.getInstance().getBoxChannel();

        BaseGameBoxInfo baseGameBoxInfo = null;
        // Channel 1 yields a ZenvovelGameBoxInfo and channel 2 a YuWanGameBoxInfo, both carrying
        // the common fields.
        switch (box_channel) {
            case BOX_CHANNEL_ZENVOVEL:
                baseGameBoxInfo = new ZenvovelGameBoxInfo();
                break;
            case BOX_CHANNEL_YU_WAN:
                baseGameBoxInfo = new YuWanGameBoxInfo();
                break;
            // Any other channel leaves the result null, so callers must check for null.
            default:
                break;
        }

        return baseGameBoxInfo;
    }

}
