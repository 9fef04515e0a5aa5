/*
 * Runs the WeChat login, bind, authorise and share paths through the OpenSDK against a WeChat
 * package that host.WeChatApp installs, and checks what reaches Unity, the back end and the share
 * or authorise listeners. Each flow starts from the game activity, FunctionManager or
 * FunctionNetHelper; sentToWeChat polls the started-activity queue for the intent the OpenSDK
 * sent, and the test rebuilds the request from its extras. reply hands a response back through
 * WeChatApp to the game's entry activity and drains the main looper. Back-end records are matched
 * by a key such as the auth code or player id, so each test makes them unique with
 * System.nanoTime.
 */
package com.zenvovel.fkylc;

import static com.zenvovel.asdk.BackendRecord.received;
import static com.zenvovel.asdk.BackendRecord.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.unity3d.player.UnityPlayer;
import com.zenvovel.asdk.BackendRecord;
import com.zenvovel.asdk.ZenvovelBox;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.ShareListener;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.auth.entity.AuthorizeInfo;
import com.zenvovel.asdk.function.auth.entity.SocialLoginReqInfo;
import com.zenvovel.asdk.function.auth.listener.AuthorizeListener;
import com.zenvovel.asdk.function.common.AuthTag;
import com.zenvovel.asdk.function.common.FunctionNetHelper;
import com.zenvovel.asdk.function.common.Platform;
import com.zenvovel.fkylc.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.WeChatApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * WeChat through the real OpenSDK. The WeChat app is not here: the phone has the host's
 * stand-in (WeChatApp), so requests go out to WeChat's entry activity; the test reads each request
 * and has WeChat deliver its reply to the game's WXEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<UnityPlayerActivity> game;

    @Before
    public void launch() throws Exception {
        // WeChat is installed before the game starts; its static list of messages sent to Unity is
        // cleared so AdsTest.sent reads only this test's messages.
        WeChatApp.install(app);
        UnityPlayer.sentMessages.clear();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        game.pause().stop().destroy();
    }

    @Test
    public void wLoginBindsTheWeChatAccountAndSendsOpenidAndUserId() throws Exception {
        String player = "player" + System.nanoTime();
        // The player logs in first so that the bind has a game user to attach the WeChat account
        // to.
        AppLaunchTest.call(game.get(), "SDKLogin", player);
        AppLaunchTest.call(game.get(), "wLogin");
        // The request is rebuilt from the intent's extras; its state carries the bind-account tag,
        // which the reply echoes.
        SendAuth.Req req = new SendAuth.Req(sentToWeChat());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals(AuthTag.CP_BIND_ACCOUNT, req.state);

        String code = "code" + System.nanoTime();
        // The entry activity receives the reply and must finish after handing it on.
        ActivityController<? extends Activity> entry = reply(authResp(BaseResp.ErrCode.ERR_OK, code, req.state));
        assertTrue(entry.get() instanceof WXEntryActivity && entry.get().isFinishing());
        // The bind runs asynchronously; the callback payload is the bind reply's openid, a colon
        // and the login reply's user_id.
        waitFor("WLoginCallBack", 10000, () -> !AdsTest.sent("WLoginCallBack").isEmpty());
        JSONObject bind = data(received("/framework/api/bindAccount", code));
        JSONObject login = data(received("/framework/api/miniGameLogin", player));
        assertEquals(login.getString("user_id"), bind.getString("user_id"));
        assertEquals(asList(bind.getString("openid") + ":" + login.getString("user_id")), AdsTest.sent("WLoginCallBack"));
    }

    @Test
    public void shareSendsTheChosenMessageAndHearsWeChatsReply() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // Scene 0 opens the share dialog; item 1 is the timeline entry whose label is checked, and
        // clicking it closes the dialog and sends the webpage with WXSceneTimeline.
        FunctionManager.getInstance().share(game.get(), new ShareParams.Builder().scene(0).shareType(4)
                .title("Sky Race").text("come and race").url("https://example.com/race")
                .imageData(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).shareListener(recorder(heard)).build());
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.zenvovel_asdk_plugin_dialog_share_gv);
        assertEquals("朋友圈", ((TextView) grid.getAdapter().getView(1, null, grid)
                .findViewById(R.id.zenvovel_asdk_plugin_item_share_tv)).getText().toString());
        grid.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());

        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://example.com/race", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Sky Race", req.message.title);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The reply copies the request's transaction before it goes back through the entry
        // activity.
        resp.transaction = req.transaction;
        reply(resp);
        // Only onSuccess must have been heard, once.
        assertEquals(asList("onSuccess"), heard);
    }

    @Test
    public void authorizeGetsTheWeChatAccountFromSocialLogin() throws Exception {
        List<Object> heard = Collections.synchronizedList(new ArrayList<>());
        // The listener is registered under CP_AUTHORIZE before authorize is called with the same
        // tag; scene 0 opens the dialog whose first item is WeChat.
        FunctionListenerHelper.getInstance().putAuthorizeListener(AuthTag.CP_AUTHORIZE, new AuthorizeListener() {
            @Override
            public void onSuccess(AuthorizeInfo info) {
                heard.add(info);
            }

            @Override
            public void onFail(int errorCode, int warnCode, String errorMsg) {
                heard.add(errorCode + " " + warnCode + " " + errorMsg);
            }
        });
        FunctionManager.getInstance().authorize(game.get(), 0, AuthTag.CP_AUTHORIZE);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.zenvovel_asdk_plugin_dialog_bind_login_gv);
        assertEquals("微信", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.zenvovel_asdk_plugin_grid_item_tv)).getText().toString());
        grid.performItemClick(null, 0, 0);

        String code = "code" + System.nanoTime();
        // The reply reuses the request's state; the code then goes to socialLogin, whose reply
        // fills the AuthorizeInfo the listener receives.
        reply(authResp(BaseResp.ErrCode.ERR_OK, code, new SendAuth.Req(sentToWeChat()).state));
        waitFor("the authorize listener", 10000, () -> !heard.isEmpty());
        JSONObject account = data(received("/framework/api/socialLogin", code));
        AuthorizeInfo info = (AuthorizeInfo) heard.get(0);
        assertEquals(account.getString("openid"), info.getOpenid());
        assertEquals(account.getString("nickname"), info.getNickname());
        // social_user is compared as JSON text.
        assertEquals(account.getJSONObject("social_user").toString(), info.getSocialUser().toString());
    }

    @Test
    public void refusedCancelledOrImpossibleAuthorisationSendsAnEmptyMessage() throws Exception {
        AppLaunchTest.call(game.get(), "SDKLogin", "player" + System.nanoTime());
        // Denied and cancelled replies, and wLogin with WeChat removed, must each send one empty
        // WLoginCallBack, three in all, and no further bindAccount request.
        int binds = received("/framework/api/bindAccount", "").size();
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            AppLaunchTest.call(game.get(), "wLogin");
            reply(authResp(errCode, null, new SendAuth.Req(sentToWeChat()).state));
        }
        shadowOf(app.getPackageManager()).removePackage(WeChatApp.PACKAGE);
        AppLaunchTest.call(game.get(), "wLogin");
        // With the package removed, no intent is started for WeChat.
        assertNull("nothing sent to an absent WeChat", shadowOf(app).getNextStartedActivity());
        assertEquals(asList("", "", ""), AdsTest.sent("WLoginCallBack"));
        assertEquals(binds, received("/framework/api/bindAccount", "").size());
    }

    @Test
    public void sceneZeroOpensTheBindDialogAndAnUnknownSceneFails() throws Exception {
        // Scene 0 shows the bind dialog; clicking its first item sends an auth request tagged
        // CP_BIND_ACCOUNT.
        ZenvovelBox.bindAccount(game.get(), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请选择绑定方式", ((TextView) dialog.findViewById(R.id.zenvovel_asdk_plugin_dialog_grid_title_tv)).getText().toString());
        ((GridView) dialog.findViewById(R.id.zenvovel_asdk_plugin_dialog_bind_login_gv)).performItemClick(null, 0, 0);
        assertEquals(AuthTag.CP_BIND_ACCOUNT, new SendAuth.Req(sentToWeChat()).state);

        // WEIBO sends nothing to WeChat and gives one empty WLoginCallBack.
        ZenvovelBox.bindAccount(game.get(), Platform.WEIBO);
        assertEquals(asList(""), AdsTest.sent("WLoginCallBack"));
    }

    @Test
    public void authReplyForATagNobodyListensToIsIgnored() throws Exception {
        AppLaunchTest.call(game.get(), "SDKLogin", "player" + System.nanoTime());
        // No listener is registered for H5_WITHDRAWAL, so the OK reply must lead to no Unity
        // callback and no back-end request carrying the code.
        FunctionManager.getInstance().authorize(game.get(), Platform.WE_CHAT, AuthTag.H5_WITHDRAWAL);
        String code = "code" + System.nanoTime();
        reply(authResp(BaseResp.ErrCode.ERR_OK, code, new SendAuth.Req(sentToWeChat()).state));
        // Gives any queued work time to run before the absence of results is checked.
        BackendRecord.runLooper(1000);
        assertTrue(AdsTest.sent("WLoginCallBack").isEmpty());
        assertTrue(received("/framework/api/", code).isEmpty());
    }

    @Test
    public void eachShareTypeBuildsItsMessage() throws Exception {
        List<String> heard = new ArrayList<>();
        List<WXMediaMessage.IMediaObject> objects = new ArrayList<>();
        // Types 0 to 5 are text, image, music, video, webpage and mini program; with scene 1 each
        // request goes straight out with WXSceneSession and no dialog.
        for (int type = 0; type <= 5; type++) {
            FunctionManager.getInstance().share(game.get(), new ShareParams.Builder().scene(1).shareType(type)
                    .title("Sky Race").text("come and race").url("https://example.com/race").musicUrl("https://example.com/race.mp3")
                    .wxUserName("gh_race").wxPath("pages/race").imageData(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).thumbData(new byte[64])
                    .shareListener(recorder(heard)).build());
            SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat());
            assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
            objects.add(req.message.mediaObject);
        }
        assertEquals("come and race", ((WXTextObject) objects.get(0)).text);
        assertTrue(((WXImageObject) objects.get(1)).imageData.length > 0);
        assertEquals("https://example.com/race.mp3", ((WXMusicObject) objects.get(2)).musicUrl);
        assertEquals("https://example.com/race", ((WXVideoObject) objects.get(3)).videoUrl);
        assertEquals("https://example.com/race", ((WXWebpageObject) objects.get(4)).webpageUrl);
        WXMiniProgramObject mini = (WXMiniProgramObject) objects.get(5);
        // as the OpenSDK hands a mini program to WeChat
        assertEquals(asList("gh_race@app", "pages/race.html", WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE), asList(mini.userName, mini.path, mini.miniprogramType));

        // text needs text, the other types a picture
        FunctionManager.getInstance().share(game.get(), new ShareParams.Builder().scene(1).shareType(0).shareListener(recorder(heard)).build());
        FunctionManager.getInstance().share(game.get(), new ShareParams.Builder().scene(1).shareType(4).url("https://example.com/race")
                .shareListener(recorder(heard)).build());
        assertEquals(asList("-104 分享的文字不能为空", "-105 除了文字分享，其他类型分享必须传有效的图片参数(imageData、imagePath、imageUrl)"), heard);
    }

    @Test
    public void imageTheServerDoesNotHaveFailsTheShareWithItsStatus() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // The image URL points at a path the back end does not serve, and onFail receives 404 and
        // "Not Found", recorded as "404 Not Found".
        FunctionManager.getInstance().share(game.get(), new ShareParams.Builder().scene(1).shareType(1)
                .imageUrl(NetHelper.getInstance().getFrameworkBaseUrl() + "no-such-image.png").shareListener(recorder(heard)).build());
        waitFor("the share's answer", 10000, () -> !heard.isEmpty());
        assertEquals(asList("404 Not Found"), heard);
    }

    @Test
    public void shareParamsWithoutAShareTypeClone() {
        // clone(1) sets scene 1 and leaves the share type null when none was given.
        ShareParams clone = new ShareParams.Builder().scene(0).text("come and race").build().clone(1);
        assertEquals(Integer.valueOf(1), clone.getScene());
        assertNull(clone.getShareType());
    }

    @Test
    public void socialLoginWaitingOnAFailedInitClosesItsLoadingDialog() throws Exception {
        // After the first init succeeds, the cache is cleared so that socialLogin must init again,
        // and the back end is told to refuse init for this install.
        waitFor("init", 10000, () -> CoreCacheHelper.getInstance().isInitSuc());
        CoreCacheHelper.getInstance().clear();
        BackendRecord.fault("/framework/api/init", "refuse", 1, AppMsgHelper.getInstance().getInstallId());
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        FunctionListenerHelper.getInstance().putAuthorizeListener(AuthTag.CP_AUTHORIZE, new AuthorizeListener() {
            @Override
            public void onSuccess(AuthorizeInfo info) {
                heard.add("onSuccess");
            }

            @Override
            public void onFail(int errorCode, int warnCode, String errorMsg) {
                heard.add(warnCode + " " + errorMsg);
            }
        });
        FunctionNetHelper.reqAuthorizeInfo(game.get(), AuthTag.CP_AUTHORIZE, new SocialLoginReqInfo("code", 1));
        // The loading dialog shows at once; after the listener hears the failure, the looper runs
        // briefly before the dialog must be closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor("the init's failure", 10000, () -> !heard.isEmpty());
        BackendRecord.runLooper(100);
        assertFalse(loading.isShowing());
    }

    /** What the OpenSDK sent to WeChat's entry activity. */
    private Bundle sentToWeChat() throws Exception {
        Intent[] sent = new Intent[1];
        // Skips started intents that are not WeChat requests; the extras are what the OpenSDK's
        // Req constructors read back.
        waitFor("a request to WeChat", 5000, () -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null && WeChatApp.isRequest(sent[0]));
        return sent[0].getExtras();
    }

    /** WeChat's reply, delivered to the game's entry activity. */
    private ActivityController<? extends Activity> reply(BaseResp resp) throws Exception {
        // WeChatApp.reply starts the entry activity with the response; idling runs what that start
        // posted.
        ActivityController<? extends Activity> entry = WeChatApp.reply(app, resp);
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    private static SendAuth.Resp authResp(int errCode, String code, String state) {
        // Refusals carry a null code; the state is always the one taken from the request.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        return resp;
    }

    /**
     * Records each callback as text: "onSuccess", "onCancel", or the error code and message.
     */
    private static ShareListener recorder(List<String> heard) {
        return new ShareListener() {
            @Override
            public void onSuccess() {
                heard.add("onSuccess");
            }

            @Override
            public void onCancel() {
                heard.add("onCancel");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                heard.add(errorCode + " " + errorMsg);
            }
        };
    }

    /** The reply data of the back end's last answer there. */
    private static JSONObject data(List<JSONObject> records) throws Exception {
        // The newest matching record's reply data is returned.
        assertTrue("the back end received no such request", !records.isEmpty());
        return records.get(records.size() - 1).getJSONObject("reply").getJSONObject("data");
    }
}
