/*
 * Callback for the game box URL request that fixes BoxNetListener's type to GameBoxResult;
 * GameBoxApi implements it inline.
 */
package com.zenvovel.asdk.box.net.gamebox.listener;

import com.zenvovel.asdk.box.net.BoxNetListener;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxResult;

/**
 * 请求游戏盒子URL接口回调
 */
public interface GameBoxRequestListener extends BoxNetListener<GameBoxResult> {

    void onSuccess(GameBoxResult gameBoxResult);

    void onFail(int errCode, String msg);

}
