package com.zenvovel.asdk;

import android.app.Activity;

import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.auth.listener.BindAccountListener;
import com.zenvovel.asdk.function.common.AuthTag;

/**
 * 游戏盒子与账号绑定入口，交给 FunctionManager 与 FunctionListenerHelper。
 * 游戏发起的账号绑定与其监听使用同一个标签 AuthTag.CP_BIND_ACCOUNT。
 */
public class ZenvovelBox {

    /**
     * 设置玩家id
     */
    public static void setPlayerId(String playerId) {
        FunctionManager.getInstance().setPlayerId(playerId);
    }

    /**
     * 显示游戏盒子
     */
    public static void showBox(Activity activity) {
        FunctionManager.getInstance().showGameBox(activity);
    }

    /**
     * 绑定账号，结果通过 setBindAccountListener 设置的监听返回
     */
    public static void bindAccount(Activity activity, int scene) {
        FunctionManager.getInstance().bindAccount(activity, scene, AuthTag.CP_BIND_ACCOUNT);
    }

    public static void setBindAccountListener(BindAccountListener listener) {
        FunctionListenerHelper.getInstance().putBindAccountListener(AuthTag.CP_BIND_ACCOUNT, listener);
    }
}
