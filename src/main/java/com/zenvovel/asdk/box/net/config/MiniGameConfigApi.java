/*
 * Singleton request that loads the mini-game configuration through BoxNetHelper and keeps it in
 * BoxCacheHelper; success and failure are reported back to AbstractNetApi through onReqSuccess and
 * onReqFail.
 */
package com.zenvovel.asdk.box.net.config;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.net.BoxNetHelper;
import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;
import com.zenvovel.asdk.box.net.config.listener.BaseConfigListener;
import com.zenvovel.asdk.core.net.AbstractNetApi;

public class MiniGameConfigApi extends AbstractNetApi {

    /**
     * Holder class idiom: the instance is created when getInstance first touches the holder, and
     * JVM class initialization makes that creation thread safe.
     */
    private static class MiniGameConfigApiHolder {
        private static final MiniGameConfigApi instance = new MiniGameConfigApi();
    }

    private MiniGameConfigApi() {

    }

    public static MiniGameConfigApi getInstance() {
        return MiniGameConfigApiHolder.instance;
    }

    @Override
    public void doReq() {
        BoxNetHelper.getMiniGameConfig(new BaseConfigListener() {

            @Override
            public void onSuccess(BaseConfigResult baseConfigResult) {
                // Saved before onReqSuccess so the cache already holds the config when success is
                // reported.
                BoxCacheHelper.getInstance().saveMiniGameConfigData(baseConfigResult);
                onReqSuccess();
            }

            @Override
            public void onFail(int errCode, String msg) {
                onReqFail(errCode, msg);
            }
        });
    }

    @Override
    public boolean reqSuc() {
        return BoxCacheHelper.getInstance().isMiniGameConfigSuc();
    }
}
