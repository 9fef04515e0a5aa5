/*
 * Plugs WeChat into the function framework: setParam stores the app id, onCreate builds the WeChat
 * API object with it and keeps it registered, and the add*Item methods hand login, bind and share
 * entries to FunctionManager. Authorization runs in two steps: onClientAuthorize sends a SendAuth
 * request tagged with authTag, WeChatAuthHelper.handleAuth returns the code to that tag's
 * callback, and reqAuthorizeInfo sends the code on to the server. Sharing is passed to
 * WeChatShareHelper with the api created here, so setParam must come before onCreate, and onCreate
 * before any authorize or share call.
 */
package com.zenvovel.asdk.functionsdk.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.ShareCallback;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.auth.entity.SocialLoginReqInfo;
import com.zenvovel.asdk.function.common.FunctionNetHelper;
import com.zenvovel.asdk.function.common.Platform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * 微信插件
 */
public class WeChatFunction extends DefaultFunction {
    /**
     * Created in onCreate and null until then, so the authorize and share paths both depend on
     * onCreate having run first.
     */
    private IWXAPI api;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Static and read in onCreate and in the refresh receiver, so whatever the latest setParam
     * stored is the id used for registration.
     */
    public static String appId;
    /**
     * Kept from onCreate because reqAuthorizeInfo needs an Activity for the server request and is
     * not given one itself.
     */
    private Activity activity;

    @Override
    public void setParam(JSONObject param) {
        appId = param.optString("appId");
        super.setParam(param);
    }

    @Override
    public String versionName() {
        return "WeChatFuncton_2.2.1_PV6.6.4";
    }

    @Override
    public void addBindAccountItem() {
        // The icon id is looked up by resource name at run time through ResUtils, so the drawable
        // name must match an existing resource.
        GridItem bindGridItem = new GridItem.Builder()
                .scene(Platform.WE_CHAT)
                .content("微信")
                .drawableResId(ResUtils.getIdentifier("zenvovel_asdk_plugin_channel_wechat_login","drawable"))
                .gridCallback(getBindAccountCallback())
                .build();
        FunctionManager.getInstance().addBindAccountItem(bindGridItem);

    }

    @Override
    public void addAuthorizeItem() {
        AuthorizeItem authorizeItem = new AuthorizeItem.Builder()
                .scene(Platform.WE_CHAT)
                .content("微信")
                .drawableResId(ResUtils.getIdentifier("zenvovel_asdk_plugin_channel_wechat_login","drawable"))
                .authorizeCallback(getAuthorizeCallback())
                .build();
        FunctionManager.getInstance().addAuthorizeItem(authorizeItem);
    }

    @Override
    public void addShareItem() {
        // One callback serves both share items; the target chat is not chosen here but comes from
        // shareParams.getScene(), which WeChatShareHelper.sendReq maps to a WeChat scene.
        ShareCallback shareCallback=new ShareCallback(){
            @Override
            public void onShare(ShareParams shareParams) {
                WeChatShareHelper.share(shareParams,api);
            }
        };
        ShareItem sessionItem=new ShareItem.Builder()
                .shareTypeList(WeChatShareHelper.getWeChatShareType())
                .scene(Platform.WE_CHAT)
                .content("微信")
                .drawableResId(ResUtils.getIdentifier("zenvovel_asdk_plugin_channel_wechat_share_session","drawable"))
                .shareCallback(shareCallback)
                .build();
        // The timeline entry offers the same share types as the session entry except mini
        // programs.
        ShareItem timelineItem=new ShareItem.Builder()
                .shareTypeList(WeChatShareHelper.getWeChatTimelineShareType())
                .scene(Platform.WE_CHAT_TIMELINE)
                .content("朋友圈")
                .drawableResId(ResUtils.getIdentifier("zenvovel_asdk_plugin_channel_wechat_share_timeline","drawable"))
                .shareCallback(shareCallback)
                .build();
        FunctionManager.getInstance().addShareItem(sessionItem);
        FunctionManager.getInstance().addShareItem(timelineItem);
    }

    @Override
    public void onClientAuthorize(String authTag) {
        // When WeChat is not installed, the tag's callback fails at once with code 3 and no
        // request is sent.
        if (!api.isWXAppInstalled()) {
            FunctionListenerHelper.getInstance().getAuthCallback(authTag).onFail(1, 3, "微信未安装，授权失败");
            LogUtils.e("微信未安装，授权失败");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The tag goes into req.state; the response handler reads it back from the response's state.
        req.state = authTag;
        api.sendReq(req);
    }

    @Override
    public void reqAuthorizeInfo(Map<String, Object> userInfo, String authTag) {
        // 用微信返回的auth_code向服务器请求授权信息
        String auth_code =  MapWrapper.getStr("auth_code", userInfo);
        // auth_code is the key under which handleAuth stores the code on success, so the two names
        // must stay in step.
        SocialLoginReqInfo socialLoginReqInfo = new SocialLoginReqInfo(auth_code, Platform.getSocialChannel(Platform.WE_CHAT));
        FunctionNetHelper.reqAuthorizeInfo(activity,authTag, socialLoginReqInfo);

    }

    @Override
    public void onCreate(Activity activity) {
        this.activity=activity;
        // The third argument asks the SDK to check the app signature; registerApp then registers
        // appId with WeChat.
        api= WXAPIFactory.createWXAPI(activity,appId,true);
        api.registerApp(appId);
        // 将该app注册到微信
        //listen wx refresh broadcast
        broadcastReceiver=  new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Registers again each time WeChat sends the refresh broadcast matched by the
                // filter below.
                api.registerApp(appId);
            }
        };
        // The receiver is tied to this activity, so onDestroy must be called with the same
        // activity to unregister it.
        activity.registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        super.onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The null check and reset make a second onDestroy, or one without an earlier onCreate,
        // skip unregistering.
        if(broadcastReceiver != null){
            activity.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        super.onDestroy(activity);
    }

}
