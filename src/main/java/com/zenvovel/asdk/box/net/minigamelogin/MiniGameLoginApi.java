/*
 * Runs the mini-game login request through a lazily created singleton built on AbstractNetApi.
 * doReq sends the call through BoxNetHelper, and success and failure come back on the anonymous
 * listener. On success the result is first stored in BoxCacheHelper and only then reported through
 * onReqSuccess, so anything that checks reqSuc afterwards finds the cached login. On failure the
 * error code and message go unchanged to onReqFail.
 */
package com.zenvovel.asdk.box.net.minigamelogin;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.net.BoxNetHelper;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginResult;
import com.zenvovel.asdk.box.net.minigamelogin.listener.MiniGameLoginListener;
import com.zenvovel.asdk.core.net.AbstractNetApi;

/**
 * 小游戏登陆接口
 */
public class MiniGameLoginApi extends AbstractNetApi {
    private MiniGameLoginApi() {

    }

    public static MiniGameLoginApi getInstance() {
        return MiniGameLoginApiHolder.instance;
    }

    /**
     * The JVM creates the instance the first time getInstance touches this class, and class
     * initialisation runs only once.
     */
    private static class MiniGameLoginApiHolder {
        private static final MiniGameLoginApi instance = new MiniGameLoginApi();
    }

    @Override
    public void doReq() {
        BoxNetHelper.minGameLogin(new MiniGameLoginListener() {
            @Override
            public void onSuccess(MiniGameLoginResult loginResult) {
                BoxCacheHelper.getInstance().saveMiniGameLoginData(loginResult);
                MiniGameLoginApi.this.onReqSuccess();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                MiniGameLoginApi.this.onReqFail(errorCode, errorMsg);
            }
        });
    }

    @Override
    public boolean reqSuc() {
        return BoxCacheHelper.getInstance().isMiniGameLoginSuc();
    }

}
