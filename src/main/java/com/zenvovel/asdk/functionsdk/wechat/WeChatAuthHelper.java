package com.zenvovel.asdk.functionsdk.wechat;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.common.Platform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类仅为微信授权服务
 */
public class WeChatAuthHelper {

    /**
     * The tag comes back from WeChat in the response's state, which onClientAuthorize sets, so each
     * reply reaches the callback of the request it answers.
     */
    public static void handleAuth(BaseResp resp) {
        // The cast assumes the caller passes only auth responses here. A share response would
        // throw ClassCastException.
        SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
        LogUtils.e("resp.state:"+sendAuthResp.state+",resp.errCode:"+sendAuthResp.errCode+"resp.errStr:"+sendAuthResp.errStr);
        if (sendAuthResp.errCode == BaseResp.ErrCode.ERR_OK) {//用户授权成功
            Map<String, Object> data = new HashMap<>();
            data.put("auth_code", sendAuthResp.code);
            data.put("auth_tag", sendAuthResp.state);
            data.put("platform", Platform.WE_CHAT);
            // On success the code comes back under "auth_code", the key reqAuthorizeInfo reads it
            // from.
            FunctionListenerHelper.getInstance().getAuthCallback(sendAuthResp.state).onSuccess(data);
        } else {//用户授权失败
            FunctionListenerHelper.getInstance().getAuthCallback(sendAuthResp.state).onFail(1, sendAuthResp.errCode, sendAuthResp.errStr);
        }
    }
}
