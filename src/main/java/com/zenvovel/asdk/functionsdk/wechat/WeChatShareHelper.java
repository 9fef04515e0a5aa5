/*
 * Builds WeChat share requests from ShareParams and turns WeChat's later reply into ShareListener
 * calls. share checks that WeChat is installed, sends text directly, and for every other type
 * first gets a Bitmap through getBitmap from in-memory data, a local file or a download;
 * bitmapShare then picks a builder by share type, and each builder fills a WXMediaMessage and
 * calls sendReq. sendReq stores the request's listener in the static shareListener, which
 * handleShareResp reads when the reply arrives. The two type lists tell the framework which share
 * types the session and timeline entries offer.
 */
package com.zenvovel.asdk.functionsdk.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.download.DownloadCallback;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.ShareListener;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.common.Platform;
import com.zenvovel.asdk.function.share.ShareErrCode;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;

/**
 * 此类仅为微信分享相关
 */
public class WeChatShareHelper {

    /**
     * Overwritten by each sendReq and never cleared here, so if two shares are sent before their
     * replies arrive, both replies go to the second listener.
     */
    public static ShareListener shareListener;//分享结果监听器，由于微信是延时回调，只能取会调时传过来的监听器。
    /**
     * Plugin-side codes given to ShareListener.onFail: share uses this one before any request, and
     * handleShareResp maps WeChat error codes onto the three below.
     */
    public  final static int WX_APP_NOT_INSTALLED = -1000;
    public final static String WX_APP_NOT_INSTALLED_MSG = "微信APP未安装，无法分享";

    public final static  int WX_ERR_AUTH_DENIED = -1001;
    public final static  String WX_ERR_AUTH_DENIED_MSG = "微信分享被拒绝";

    public final static   int WX_ERR_UNSUPPORT = -1002;
    public final static  String WX_ERR_UNSUPPORT_MSG = "微信分享返回不支持错误";

    public final static  int WX_UNKNOWN = -1003;
    public final static  String WX_UNKNOWN_MSG = "微信分享返回未知错误";

    /**
     * Six types for the chat-session entry, mini programs included.
     */
    public static ArrayList<Integer> getWeChatShareType() {
        ArrayList<Integer> shareTypes = new ArrayList<>();
        shareTypes.add(Platform.SHARE_TEXT);
        shareTypes.add(Platform.SHARE_IMAGE);
        shareTypes.add(Platform.SHARE_MUSIC);
        shareTypes.add(Platform.SHARE_VIDEO);
        shareTypes.add(Platform.SHARE_WEB_PAGE);
        shareTypes.add(Platform.SHARE_WX_MINI_PROGRAM);
        return shareTypes;
    }

    /**
     * The same list without mini programs, used by the timeline entry.
     */
    public static ArrayList<Integer> getWeChatTimelineShareType() {
        ArrayList<Integer> shareTypes = new ArrayList<>();
        shareTypes.add(Platform.SHARE_TEXT);
        shareTypes.add(Platform.SHARE_IMAGE);
        shareTypes.add(Platform.SHARE_MUSIC);
        shareTypes.add(Platform.SHARE_VIDEO);
        shareTypes.add(Platform.SHARE_WEB_PAGE);
        return shareTypes;
    }

    public static void share(ShareParams shareParams, IWXAPI api) {
        if (shareParams == null) {
            // With null params there is no listener to report to, so the failure is only logged.
            LogUtils.printE("分享参数为空，无法进行分享");
            return;
        }
        //检查是否安装
        if (!api.isWXAppInstalled()) {
            shareParams.getShareListener().onFail(WX_APP_NOT_INSTALLED, WX_APP_NOT_INSTALLED_MSG);
            return;
        }
        LogUtils.d("shareInfo:" + shareParams.toString());
        //如果是文字分享，不需要加载bitmap
        if (shareParams.getShareType().intValue() == Platform.SHARE_TEXT) {
            // Text needs no image and skips getBitmap; every other type needs one, including
            // music, video, web page and mini program shares, and fails with IMG_NOT_FOUND when no
            // image source is set.
            shareText(shareParams, api);
            return;
        }
        WeChatShareHelper.getBitmap(shareParams, new DownloadCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // getBitmap can pass null, for example when a local file exists but
                // BitmapFactory.decodeFile cannot decode it; that case is reported as
                // IMG_NOT_FOUND.
                if (bitmap == null) {
                    LogUtils.printE("data is empty,share fail");
                    shareParams.getShareListener().onFail(ShareErrCode.IMG_NOT_FOUND,ShareErrCode.IMG_NOT_FOUND_MSG);
                    return;
                }
                WeChatShareHelper.bitmapShare(shareParams, api, bitmap);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogUtils.printE("code:" + errCode + ",msg:" + errMsg);
                // Image loading failures reach the listener with the loader's own code and
                // message.
                shareParams.getShareListener().onFail(errCode,errMsg);
            }
        });
    }

    private static void bitmapShare(ShareParams shareParams, IWXAPI api, Bitmap bitmap) {
        // SHARE_TEXT never arrives here because share returns before loading a bitmap.
        switch (shareParams.getShareType()) {
            case Platform.SHARE_IMAGE:
                shareImg(shareParams, api, bitmap);
                break;
            case Platform.SHARE_MUSIC:
                shareMusic(shareParams, api, bitmap);

                break;
            case Platform.SHARE_VIDEO:
                shareVideo(shareParams, api, bitmap);

                break;
            case Platform.SHARE_WEB_PAGE:
                shareWebPage(shareParams, api, bitmap);

                break;
            case Platform.SHARE_WX_MINI_PROGRAM:
                shareMiniProgram(shareParams, api, bitmap);

                break;
        }

    }


    /**
     * 分享文本
     *
     * @param shareParams 分享参数
     * @param api         微信接口
     */
    public static void shareText(ShareParams shareParams, IWXAPI api) {
        // Null or empty text fails with TEXT_IS_EMPTY instead of sending an empty message.
        if (TextUtils.isEmpty(shareParams.getText())) {
            LogUtils.printE("分享失败，text为空");
            shareParams.getShareListener().onFail(ShareErrCode.TEXT_IS_EMPTY, ShareErrCode.TEXT_IS_EMPTY_MSG);
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareParams.getText();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareParams.getText();
        sendReq(shareParams, msg, api);
    }

    /**
     * 分享图片
     *
     * @param shareParams 分享参数
     * @param api         微信接口
     * @param bmp         图片
     */
    public static void shareImg(ShareParams shareParams, IWXAPI api, Bitmap bmp) {
        // The loaded bitmap is the shared image itself; the thumbnail comes separately from
        // shareParams.
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = shareParams.getThumbData();
        sendReq(shareParams, msg, api);
    }

    /**
     * 分享音乐
     *
     * @param shareParams 分享参数
     * @param api         微信接口
     */
    public static void shareMusic(ShareParams shareParams, IWXAPI api, Bitmap bmp) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = shareParams.getMusicUrl();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title= shareParams.getTitle();
        msg.description = shareParams.getText();
        msg.thumbData = shareParams.getThumbData();
        sendReq(shareParams, msg, api);
    }

    /**
     * 分享视频
     *
     * @param shareParams 分享参数
     * @param api         微信接口
     */
    public static void shareVideo(ShareParams shareParams, IWXAPI api, Bitmap bmp) {
        WXVideoObject video = new WXVideoObject();
        // Video and web page shares both take their link from getUrl.
        video.videoUrl = shareParams.getUrl();
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = shareParams.getTitle();
        msg.description = shareParams.getText();
        msg.thumbData = shareParams.getThumbData();
        sendReq(shareParams, msg, api);
    }

    /**
     * 分享网页
     *
     * @param shareParams 分享参数
     * @param api         微信接口
     * @param bmp         bitmap
     */
    public static void shareWebPage(ShareParams shareParams, IWXAPI api, Bitmap bmp) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareParams.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareParams.getTitle();
        msg.description = shareParams.getText();
        msg.thumbData = shareParams.getThumbData();
        sendReq(shareParams, msg, api);
    }

    /**
     * 分享小程序
     *
     * @param shareParams 分享参数
     * @param api         微信接口
     * @param bmp         bitmap
     */
    public static void shareMiniProgram(ShareParams shareParams, IWXAPI api, Bitmap bmp) {
        WXMiniProgramObject miniObj = new WXMiniProgramObject();
        miniObj.webpageUrl = shareParams.getUrl();
        // A null program type falls back to the SDK's release type.
        miniObj.miniprogramType = shareParams.getWxMiniProgramType() == null ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : shareParams.getWxMiniProgramType();
        miniObj.userName = shareParams.getWxUserName();
        miniObj.path = shareParams.getWxPath();
        WXMediaMessage msg = new WXMediaMessage(miniObj);
        msg.title = shareParams.getTitle();
        msg.description = shareParams.getText();
        msg.thumbData = shareParams.getThumbData();
        sendReq(shareParams, msg, api);
    }

    //发送请求
    public static void sendReq(ShareParams shareParams, WXMediaMessage msg, IWXAPI api) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The listener is stored before sending because WeChat answers later through
        // handleShareResp, which has no other way to find it.
        shareListener = shareParams.getShareListener();
        // A fixed prefix plus the current milliseconds; this code never reads the transaction
        // back.
        req.transaction = "transaction:" + System.currentTimeMillis();
        req.message = msg;
        // An unmapped Platform scene becomes -1 here.
        req.scene = getWeChatScene(shareParams.getScene());
        api.sendReq(req);
    }

    //处理分享返回结果
    public static void handleShareResp(BaseResp resp) {
        // A reply that arrives before any sendReq has stored a listener is dropped.
        if (shareListener == null) {
            return;
        }
        // Callers must pass only SendMessageToWX replies here; any other BaseResp subtype makes
        // this cast throw ClassCastException.
        SendMessageToWX.Resp sendResp = (SendMessageToWX.Resp) resp;
        switch (sendResp.errCode) {
            // Success and cancel go to their own callbacks; denied and unsupported become -1001
            // and -1002, and any other code becomes -1003.
            case BaseResp.ErrCode.ERR_OK://成功
                shareListener.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                shareListener.onCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝
                shareListener.onFail(WX_ERR_AUTH_DENIED, WX_ERR_AUTH_DENIED_MSG);
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT://不支持
                shareListener.onFail(WX_ERR_UNSUPPORT, WX_ERR_UNSUPPORT_MSG);
                break;
            default://未知错误
                shareListener.onFail(WX_UNKNOWN, WX_UNKNOWN_MSG);
                break;
        }
    }

    public static void getBitmap(ShareParams shareParams, DownloadCallback<Bitmap> callback) {

        // Sources are tried in order: in-memory bitmap, then the local path, then the URL. A path
        // to a missing file falls through to the URL, so params holding both a deleted file's path
        // and a URL download from the URL.
        if (shareParams.getImageData() != null) {
            callback.onSuccess(shareParams.getImageData());
            return;
        }
        if (!TextUtils.isEmpty(shareParams.getImagePath())) {
            File file = new File(shareParams.getImagePath());
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(shareParams.getImagePath());
                callback.onSuccess(bitmap);
                return;
            }
        }

        if (!TextUtils.isEmpty(shareParams.getImageUrl())) {
            //加载进度
            final LoadingDialog loadingDialog = new LoadingDialog(FunctionManager.getInstance().getActivity());
            loadingDialog.show();
            OkHttpUtil.download(shareParams.getImageUrl(), new DownloadCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap data) {
                    callback.onSuccess(data);
                    loadingDialog.dismiss();
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(code, msg);
                    loadingDialog.dismiss();
                }
            });
        } else {
            // With no data, no existing file and no URL, the caller gets IMG_NOT_FOUND.
            callback.onFail(ShareErrCode.IMG_NOT_FOUND, ShareErrCode.IMG_NOT_FOUND_MSG);
        }

    }

    /**
     * Maps Platform scenes to SendMessageToWX scene constants, for example WE_CHAT_TIMELINE to
     * WXSceneTimeline; any other value returns -1.
     */
    private static int getWeChatScene(int scene) {
        switch (scene) {
            case Platform.WE_CHAT:
                return SendMessageToWX.Req.WXSceneSession;
            case Platform.WE_CHAT_TIMELINE:
                return SendMessageToWX.Req.WXSceneTimeline;
            case Platform.WE_CHAT_FAVORITE:
                return SendMessageToWX.Req.WXSceneFavorite;
            default:
                return -1;
        }
    }

}
