package com.zenvovel.asdk.box;

import android.app.Activity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.gamebox.GameBoxHelper;

import java.util.Map;

/**
 * 游戏盒子入口
 */
public class ZenvovelBoxSdk {

    /**
     * 设置playerId
     */
    public static void setPlayerId(String playerId){
        GameBoxHelper.setPlayerId(playerId);
    }

    public static void showBox(Activity activity){
        GameBoxHelper.showBox(activity);
    }

    /**
     * Forwards to GameBoxHelper.showWithdrawal.
     */
    public static void withdrawal(Activity activity){
        GameBoxHelper.showWithdrawal(activity);
    }

    /**
     * data and authTag are passed through unchanged.
     */
    public static void bindAccountReq(Activity activity,Map<String, Object> data, String authTag){
        GameBoxHelper.bindAccountReq(activity,data,authTag);
    }

    public static void clear(){
        BoxCacheHelper.getInstance().clear();
    }

}
