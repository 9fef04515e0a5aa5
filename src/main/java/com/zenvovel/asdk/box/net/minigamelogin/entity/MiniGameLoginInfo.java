/*
 * Gathers the mini-game login request parameters when the object is constructed. It reads the init
 * token, the app ids, the player id and the device identifiers from the shared singletons. Nothing
 * updates the fields afterwards, so build a fresh instance after init or login state changes.
 */
package com.zenvovel.asdk.box.net.minigamelogin.entity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * 小游戏登陆请求参数
 *
 */
public class MiniGameLoginInfo {

    private String init_token;
    private int app_id;
    private int sub_app_id;
    private String player_id;
    private String device_id;
    private String device_oaid;

    public MiniGameLoginInfo() {
        // This is null if CoreCacheHelper has not yet stored an init result, or after its clear
        // has run.
        this.init_token = CoreCacheHelper.getInstance().getInit_token();
        this.app_id = AppParamsHelper.getInstance().getAppId();
        this.sub_app_id = AppParamsHelper.getInstance().getSubAppId();
        this.player_id = BoxCacheHelper.getInstance().getPlayerId();
        this.device_id = AppMsgHelper.getInstance().getDeviceId();
        this.device_oaid = AppMsgHelper.getInstance().getOaid();
    }

}
