/*
 * Sends the init request through CoreNetControl and stores a successful InitResult in
 * CoreCacheHelper, which reqSuc also reads. After a failure with a non-empty app key, it retries
 * every 5 seconds on a background handler until the cache reports success.
 */
package com.zenvovel.asdk.core.net.init;

import android.text.TextUtils;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.CoreNetControl;
import com.zenvovel.asdk.core.util.HandlerHelper;

public class InitApi extends AbstractNetApi {

    private static final int CHECK_INTERVAL = 5000;

    /**
     * Ensures the retry loop is scheduled only once. It is never reset, so later failures reuse
     * the loop already running.
     */
    private boolean startInitFailCheck = false;
    private Runnable initFailCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops by not rescheduling once init has succeeded. Each retry's own failure
            // calls startInitFailCheck, which this flag turns into a no-op.
            if (!CoreCacheHelper.getInstance().isInitSuc()) {
                LogUtils.d("请求stage初始化接口");
                getInstance().exeNetRequest();
                HandlerHelper.getInstance().getBackgroundHandler().postDelayed(initFailCheckRunnable, CHECK_INTERVAL);
            }
        }
    };

    private InitApi() {
    }

    /**
     * The holder class loads on the first call, so the JVM's class-initialization rules create the
     * instance lazily and once.
     */
    public static InitApi getInstance() {
        return InitApiHolder.instance;
    }

    private static class InitApiHolder {
        private static final InitApi instance = new InitApi();
    }

    @Override
    public void doReq() {
        CoreNetControl.init(new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                CoreCacheHelper.getInstance().setInitSuc(initResult);
                InitApi.this.onReqSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                InitApi.this.onReqFail(code, msg);
                if (!TextUtils.isEmpty(AppParamsHelper.getInstance().getAppKey())) {
                    startInitFailCheck();
                }
            }
        });
    }

    @Override
    public boolean reqSuc() {
        return CoreCacheHelper.getInstance().isInitSuc();
    }

    private void startInitFailCheck() {
        if (!startInitFailCheck) {
            startInitFailCheck = true;
            HandlerHelper.getInstance().getBackgroundHandler().postDelayed(initFailCheckRunnable, CHECK_INTERVAL);
        }
    }

}
