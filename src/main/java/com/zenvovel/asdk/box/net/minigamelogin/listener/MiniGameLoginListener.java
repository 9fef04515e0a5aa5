/*
 * Callback for the mini-game login request, narrowing BoxNetListener to MiniGameLoginResult;
 * MiniGameLoginApi implements it to cache the result or pass the error on.
 */
package com.zenvovel.asdk.box.net.minigamelogin.listener;

import com.zenvovel.asdk.box.net.BoxNetListener;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginResult;

/**
 * 小游戏登陆回调
 *
 */
public interface MiniGameLoginListener extends BoxNetListener<MiniGameLoginResult> {
    void onSuccess(MiniGameLoginResult result);
    void onFail(int code, String msg);
}
