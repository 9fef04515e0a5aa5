/*
 * Runs the SDK init handshake. It waits for the device identifiers through MiitHelper, then posts
 * an InitInfo as JSON to the init URL with RSA auth parameters and parses the reply into
 * InitResult. The InitCallback receives onSuccess only when the reply parses and carries a
 * non-empty init token. A parse exception reports code 1, a null result or empty token reports
 * code 2, and a transport failure passes its own code and message through.
 */
package com.zenvovel.asdk.core.net;

import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.msa.MsaCallback;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.zenvovel.asdk.core.net.init.InitCallback;
import com.zenvovel.asdk.core.net.init.InitInfo;
import com.zenvovel.asdk.core.net.init.InitResult;
import com.zenvovel.asdk.core.util.GsonHelper;

import org.json.JSONObject;

public class CoreNetControl {

    public static void init(final InitCallback initCallback){
        // The request waits until identifiers are ready. With no provider loaded, this callback
        // fires immediately with empty ids.
        MiitHelper.getInstance().registerMsaCallback(new MsaCallback() {
            @Override
            public void onSupport(MsaIds msaIds) {
                String oaid = msaIds.getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    LogUtils.d("CoreNetControl init:oaid:" + oaid);
                } else {
                    LogUtils.e("CoreNetControl init,oaid is empty");
                }

                // The request is sent whether or not an oaid was obtained; the oaid only changes
                // what is logged here.
                initRequest(initCallback);
            }
        });
    }

    private static void initRequest(final InitCallback initCallback) {
        InitInfo initInfo = new InitInfo();

        OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getInitUrl(),
                GsonHelper.getGson().toJson(initInfo),
                NetHelper.getInstance().getRsaAuthParam(),
                new RsaAuthHttpListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            InitResult initResult = GsonHelper.createCustomGson().fromJson(json.toString(),
                                    InitResult.class);
                            // A null parse result and a missing token are treated alike, as code
                            // 2.
                            if(initResult == null || TextUtils.isEmpty(initResult.getInit_token())){
                                initCallback.onFail(2, "initResult或token为空");
                                return ;
                            }
                            LogUtils.d("request api init success ");
                            initCallback.onSuccess(initResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                           initCallback.onFail(1, "初始化数据解析失败");
                        }
                    }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("init->server->fail,code:" + code + ",msg:" + msg);
                initCallback.onFail(code,msg);
            }
        });
    }
}
