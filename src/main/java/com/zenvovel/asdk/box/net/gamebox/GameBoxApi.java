/*
 * Singleton request for the game box URL: doReq calls BoxNetHelper.getGameBox, and on success
 * saves the GameBoxResult in BoxCacheHelper before signalling onReqSuccess, while failures pass
 * the code and message to onReqFail. reqSuc asks the cache instead of keeping its own state.
 */
package com.zenvovel.asdk.box.net.gamebox;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.net.BoxNetHelper;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxResult;
import com.zenvovel.asdk.box.net.gamebox.listener.GameBoxRequestListener;
import com.zenvovel.asdk.core.net.AbstractNetApi;

/**
 * 请求游戏盒子URL接口类
 * 采用单例模式，需要时才初始化
 */
public class GameBoxApi extends AbstractNetApi {

    private static class GameBoxApiHolder {
        private static final GameBoxApi instance = new GameBoxApi();
    }

    private GameBoxApi() {

    }

    public static GameBoxApi getInstance() {
        return GameBoxApiHolder.instance;
    }

    @Override
    public void doReq() {
        BoxNetHelper.getGameBox(new GameBoxRequestListener() {

            /**
             * 接口请求成功
             */
            @Override
            public void onSuccess(GameBoxResult gameBoxResult) {
                // Stored first so the box URL is already cached when success is reported.
                BoxCacheHelper.getInstance().saveGameBoxData(gameBoxResult);
                onReqSuccess();
            }

            /**
             * 接口请求失败
             */
            @Override
            public void onFail(int errCode, String msg) {
                onReqFail(errCode, msg);
            }
        });
    }

    @Override
    public boolean reqSuc() {
        // Success is judged from cached state, so it is shared with any other reader of
        // BoxCacheHelper.
        return BoxCacheHelper.getInstance().isGameBoxSuc();
    }
}
