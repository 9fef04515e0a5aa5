package com.zenvovel.fkylc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvovel.asdk.functionsdk.wechat.WeChatAuthHelper;
import com.zenvovel.asdk.functionsdk.wechat.WeChatFunction;
import com.zenvovel.asdk.functionsdk.wechat.WeChatShareHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns here (package.wxapi.WXEntryActivity) after an auth or share request. The reply is
 * handed to the SDK's WeChat plugin and the invisible activity closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is the one WeChatFunction registered from its plugin params.
        api = WXAPIFactory.createWXAPI(this, WeChatFunction.appId, false);
        // Covers the first launch. Later launches of a running instance come through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent returns this one and not the first.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent WeChat does not recognise gets no callback, so the activity closes at once.
     */
    private void handleIntent(Intent intent) {
        try {
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "handleIntent ex", e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served; the activity only closes.
        finish();
    }

    /**
     * Auth replies go to WeChatAuthHelper, share replies to WeChatShareHelper; others are dropped.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp type:" + resp.getType() + ",errCode:" + resp.errCode);
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                WeChatAuthHelper.handleAuth(resp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                WeChatShareHelper.handleShareResp(resp);
                break;
            default:
                break;
        }
        // Runs for every reply type, dropped ones included, so the activity never lingers.
        finish();
    }
}
