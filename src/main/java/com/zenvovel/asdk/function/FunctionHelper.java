/*
 * Keeps registries of share, bind-account, authorize and anti-addiction plugins and routes each
 * request to one of them. A nonzero scene picks the first registered item with that scene, scene 0
 * opens a selection dialog, and a miss is reported through the listener looked up by authTag. Box
 * operations go to the single plugin set by setCurBoxFunction and are dropped with a log while
 * none is set. The anti-addiction check runs getToken to gather one token per plugin, builds a
 * signed request, posts it asynchronously, parses the JSON envelope and delivers the result on the
 * main thread.
 */
package com.zenvovel.asdk.function;

import android.app.Activity;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.plugins.function.api.IFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.GsonTypeAdapter;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.SortUtils;
import com.zenvovel.asdk.function.antistatus.AntiStatusRequestInfo;
import com.zenvovel.asdk.function.auth.ui.AuthorizeDialog;
import com.zenvovel.asdk.function.auth.ui.BindAccountDialog;
import com.zenvovel.asdk.function.share.ShareDialog;
import com.zenvovel.asdk.function.share.ShareErrCode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FunctionHelper {

    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_ACCEPT = "Accept";
    private List<ShareItem> shareItems;//分享集合
    private List<GridItem> bindAccountItems;//授权登录/绑定账号插件集合
    private List<AuthorizeItem> authorizeItems;//授权插件集合
    private List<AntiWatcherItem> antiWatcherItems;//防沉迷插件集合
    /**
     * Null until setCurBoxFunction is called; each box method checks it first and only logs and
     * returns while it is null.
     */
    private IFunction curBoxFunction;//当前使用的盒子插件
    /**
     * True while no token round is running. getToken sets it false when a round starts and back to
     * true only after the round's last plugin callback.
     */
    private boolean getTokenFlag = true;//token获取锁

    private OkHttpClient okHttpClient;//通用网络请求
    /**
     * Number of plugin callbacks received in the current token round. It is reset to 0 at the
     * start of each round and compared with antiWatcherItems.size() to detect completion.
     */
    private int getTokenCounter;//token获取计数器

    public FunctionHelper() {
        // One client shared by every anti-status request, with 12-second connect, read and write
        // timeouts.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(12000, TimeUnit.MILLISECONDS)
                .writeTimeout(12000, TimeUnit.MILLISECONDS)
                .connectTimeout(12000, TimeUnit.MILLISECONDS)
                .build();
        shareItems = new ArrayList<>();
        bindAccountItems = new ArrayList<>();
        authorizeItems = new ArrayList<>();
        antiWatcherItems = new ArrayList<>();
    }

    /**
     * 设置玩家id
     * @param playerId 玩家id
     */
    public void setPlayerId(String playerId) {
        if (curBoxFunction == null) {
            LogUtils.printE("curDownloadFunction is null,return");
            return;
        }
        curBoxFunction.setPlayerId(playerId);
    }

    /**
     * 可绑定账号登录列表
     * @param context 上下文
     * @param scene 场景 0：弹出选择框展示 ，其他值为某个登录类型对应的值，根据场景拉取对应渠道的插件信息
     * @param authTag 请求标识
     */
    public void bindAccount(Activity context, int scene, String authTag) {
        // An empty list fails with code 1. getBindAccountListener stores a logging placeholder
        // when no listener is registered for authTag, so the returned object is never null.
        if (bindAccountItems == null || bindAccountItems.size() <= 0) {
            FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(scene,1,"无授权登录插件可用");
            return;
        }
        if (scene != 0) {
            boolean flag = false;//所有插件遍历比较后，是否存在对应支持的插件
            // The first item with a matching scene wins and the loop stops. For example, with
            // items of scenes 3, 5 and 3 and a scene of 3, only the first item runs.
            for (GridItem item : bindAccountItems) {
                if (scene == item.getScene()) {
                    flag = true;
                    item.executeCallback(authTag);
                    break;
                }
            }
            // No item matched the requested scene, so failure is reported with code 2.
            if (!flag) {
                FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(scene,2,"未找到对应授权登录插件");
            }
        }else {
            // Scene 0 shows every registered item in a dialog, and the chosen item reports under
            // the same authTag.
            new BindAccountDialog(context).setGridItems(bindAccountItems).setAuthTag(authTag).show();
        }
    }

    /**
     * 绑定账号
     * @param context 上下文
     * @param map 帐号信息
     * @param authTag 请求标识
     */
    public void bindAccountReq(Activity context,Map<String,Object> map,String authTag) {
        if (curBoxFunction == null) {
            LogUtils.printE("curDownloadFunction is null,return");
            return;
        }
        curBoxFunction.bindAccountReq(context,map,authTag);
    }


    /**
     * 授权登录信息添加
     * @param item 授权登录信息
     */
    public void addBindAccountItem(GridItem item) {
        if (item == null) {
            return;
        }
        // Items are appended in registration order with no duplicate check, and that order decides
        // which item a scene lookup matches first.
        bindAccountItems.add(item);
    }




    /**
     * 根据类型弹出分享框，并根据场景进行不同的响应
     * @param context 上下文
     * @param shareParams 分享请求参数
     */
    public void share(Activity context,ShareParams shareParams) {
        // shareParams and its listener are used without a null check. Failures go to that listener
        // rather than through FunctionListenerHelper.
        if (shareItems == null || shareItems.size() <= 0) {
            LogUtils.e("shareItems is empty,return");
            shareParams.getShareListener().onFail(ShareErrCode.NO_SHARE_PLUGIN,ShareErrCode.NO_SHARE_PLUGIN_MSG);
            return;
        }
        LogUtils.d("shareItems.size:" + shareItems.size());
        if (shareParams.getScene() != 0) {
            boolean flag = false;//所有插件遍历比较后，是否存在对应支持的分享插件
            for (ShareItem item : shareItems) {
                if (shareParams.getScene() == item.getScene()) {
                    flag = true;
                    item.executeShare(shareParams);
                    break;
                }
            }
            if (!flag) {
                shareParams.getShareListener().onFail(ShareErrCode.NO_SHARE_SCENE,ShareErrCode.NO_SHARE_SCENE_MSG);
            }
        }else {
            // Scene 0 offers only plugins whose type list contains the requested share type. For
            // example, type 2 against items listing [1,2] and [1] shows a dialog holding just the
            // first item.
            List<ShareItem> typeItems = new ArrayList<>();
            for (ShareItem item : shareItems) {
                if (item.getShareTypeList().contains(shareParams.getShareType())) {
                    typeItems.add(item);
                }
            }
            if (typeItems.size() > 0) {
                new ShareDialog(context,typeItems,shareParams).show();
            }else {
                shareParams.getShareListener().onFail(ShareErrCode.NO_PLUGIN_FOR_SHARE_TYPE,ShareErrCode.NO_PLUGIN_FOR_SHARE_TYPE_MSG);
            }
        }


    }

    /**
     * 调用盒子插件的withdrawal
     * @param context 上下文
     */
    public void withdrawal(Activity context) {
        if (curBoxFunction == null) {
            LogUtils.printE("curDownloadFunction is null,return");
            return;
        }
        curBoxFunction.withdrawal(context);
    }

    /**
     * 显示游戏盒子
     * @param context 上下文
     */
    public void showGameBox(Activity context) {
        if (curBoxFunction == null) {
            LogUtils.printE("curDownloadFunction is null,return");
            return;
        }
        curBoxFunction.showGameBox(context);
    }

    /**
     * 分享插件添加
     * @param item 分享插件
     */
    public void addShareItem(ShareItem item) {
        if (item == null) {
            return;
        }
        shareItems.add(item);
    }


    /**
     * 授权插件添加
     * @param item 授权插件
     */
    public void addAuthorizeItem(AuthorizeItem item) {
        if (item == null) {
            return;
        }
        authorizeItems.add(item);
    }

    /**
     * 获取授权插件列表，并根据场景进行不同的响应
     * @param context 上下文
     * @param scene 场景
     * @param authTag 请求标识
     */
    public void authorize(Activity context,int scene,String authTag) {
        // Same routing as bindAccount, but failures go to the authorize listener for authTag.
        if (authorizeItems == null || authorizeItems.size() <= 0) {
            LogUtils.e("authorizeItems is empty,return");
            FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(scene,1,"无授权插件可用");
            return;
        }
        LogUtils.d("authorizeItems.size:" + authorizeItems.size());
        if (scene != 0) {
            boolean flag = false;//所有插件遍历比较后，是否存在对应支持的授权插件
            for (AuthorizeItem item : authorizeItems) {
                if (scene == item.getScene()) {
                    flag = true;
                    item.executeAuthorize(authTag);
                    break;
                }
            }
            if (!flag) {
                FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(scene,2,"未找到对应授权登录插件");
            }
        }else {
            new AuthorizeDialog(context).setAuthorizeItems(authorizeItems).setAuthTag(authTag).show();
        }
    }


    /**
     * 获取授权信息
     * @param params 获取授权的参数
     * @param authTag 请求标识
     */
    public void authorizeReq(Map<String,Object> params,String authTag) {
        // The "platform" entry in params is matched against each item's scene. With an empty list
        // the loop does nothing and the call fails with code 2.
        int platform = MapWrapper.getInt("platform",params);
        boolean flag = false;//所有插件遍历比较后，是否存在对应支持的授权插件
        for (AuthorizeItem item : authorizeItems) {
            if (platform == item.getScene()) {
                flag = true;
                item.executeAuthorizeReq(params,authTag);
                break;
            }
        }
        if (!flag) {
            FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(platform,2,"未找到对应授权请求插件");
        }
    }

    /**
     * 设置当前使用的盒子插件
     * @param function 当前使用的盒子插件
     */
    public void setCurBoxFunction(IFunction function) {
        curBoxFunction = function;
    }


    /**
     * 清理数据
     */
    public void clear() {
        // Only the share and bind-account lists are emptied. Authorize items, anti-addiction items
        // and the box plugin stay registered.
        if (shareItems != null) {
            shareItems.clear();
        }
        if (bindAccountItems != null) {
            bindAccountItems.clear();
        }
    }


    /**
     * 添加游戏防沉迷集成插件
     * @param item 防沉迷集成插件
     */
    void addAntiWatcherItem(AntiWatcherItem item) {
        if (item == null) {
            return;
        }
        antiWatcherItems.add(item);
    }

    /**
     * 获取游戏token信息
     * @param callback token获取接口
     */
    void getToken(final TokenGetCallback callback) {
        // With no anti-addiction plugins the failure (code 1) is reported synchronously on the
        // caller's thread.
        if (antiWatcherItems.isEmpty()) {
            callback.onFailed(1, "无防沉迷插件可用");
            return;
        }
        // Acts as a non-blocking lock: a call made while a round is in flight fails immediately
        // with code 2 and does not queue.
        if (getTokenFlag) {
            getTokenFlag = false;
            // Filled by the plugin callbacks and keyed by connect name. A plugin with the same
            // connect name as another overwrites that entry.
            Map<String,String> result = new HashMap<>();
            getTokenCounter = 0;
            for (final AntiWatcherItem item : antiWatcherItems) {
                item.getEvent().doEvent(new TokenCallback() {
                    @Override
                    public void onResult(int code,String msg, String token) {
                        // Every result counts toward completion whatever its code, but only
                        // non-null tokens are stored. For example, with 3 plugins of which 2
                        // return tokens, onSuccess fires on the third callback with a 2-entry map.
                        getTokenCounter ++;
                        if (token != null) {
                            result.put(item.getConnectName(), token);
                        }
                        if (getTokenCounter == antiWatcherItems.size()) {
                            callback.onSuccess(result);
                            // The lock is released only after onSuccess returns, so a getToken
                            // call made from inside that callback fails with code 2.
                            getTokenFlag = true;
                        }
                    }
                });
            }
        } else {
            callback.onFailed(2, "token获取中，请稍后再试");
        }
    }

    /**
     * 游戏防沉迷状态检测
     * @param orInfo 检测信息，为每个插件复制一份并填入对应token
     * @param callback 状态返回接口
     */
    void checkAntiStatus(final CheckStatusInfo orInfo, final CheckAntiStatusCallback callback) {
        getToken(new TokenGetCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                try {
                    Map<String,Object> finalMap = new HashMap<>();
                    for (AntiWatcherItem item : antiWatcherItems) {
                        // Each plugin gets its own clone, so setting its token does not overwrite
                        // orInfo or another plugin's copy. A plugin that produced no token gets
                        // null.
                        CheckStatusInfo cti = (CheckStatusInfo) orInfo.clone();
                        cti.setToken(map.get(item.getConnectName()));
                        Map<String,Object> checkInfo = item.getEvent().combine(cti);
                        finalMap.put(item.getConnectName(),checkInfo);
                    }
                    AntiStatusRequestInfo info = createAntiStatusRequestInfo(orInfo,finalMap);
                    LogUtils.i("AntiStatusRequestInfo" +  GsonHelper.getGson().toJson(info));
                    connectAntiStatus(info,callback);
                }catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    onAntiStatusFailed(callback,1,"数据转换失败");
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                onAntiStatusFailed(callback,code,msg);
            }
        });

    }


    /**
     * On success it reads the boolean "result" from the envelope's data object, defaulting to
     * false when the key is absent.
     */
    private void connectAntiStatus(AntiStatusRequestInfo info, final CheckAntiStatusCallback callback) {

        postJsonAsync(GsonHelper.getGson().toJson(info), new HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                AntiStatusInfo info = new AntiStatusInfo();
                info.setResult(jsonObject.optBoolean("result",false));
                onAntiStatusSuccess(callback,info);
            }

            @Override
            public void onFailed(int code, String msg) {
                onAntiStatusFailed(callback,code,msg);
            }
        });
    }

    /**
     * 防沉迷状态拉去失败回调
     * @param callback 回调接口
     * @param code 错误码
     * @param msg 回调信息
     */
    private void onAntiStatusFailed(final CheckAntiStatusCallback callback, final int code, final String msg) {
        // Posting to the main handler moves the callback off the OkHttp worker thread, so callers
        // always receive results on the main thread.
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code,msg);
            }
        });
    }

    /**
     * 防沉迷状态拉去成功回调
     * @param callback 回调接口
     * @param info 当前防沉迷状态信息
     */
    private void onAntiStatusSuccess(final CheckAntiStatusCallback callback, final AntiStatusInfo info) {
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info);
            }
        });
    }


    /**
     * The data field is serialized with a custom adapter for nested maps. The whole request is
     * then serialized, parsed back into a map, ordered by SortUtils and joined as key=value pairs.
     * The package name is appended before hashing with AuthCodeUtil.MD52. Sign is set last, so the
     * signed string never contains a sign value.
     */
    private AntiStatusRequestInfo createAntiStatusRequestInfo(CheckStatusInfo orInfo,Map<String,Object> map) {
        AntiStatusRequestInfo info = new AntiStatusRequestInfo();
        info.setAppId(AppMsgHelper.getInstance().getPackageName());
        info.setActionId(orInfo.getEvent());
        info.setAppVersion(AppMsgHelper.getInstance().getvName());
        Gson dataGson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Map<String, Object>>>() {
        }.getType(), new GsonTypeAdapter()).create();
        info.setData(dataGson.toJson(map));
        String json = GsonHelper.getGson().toJson(info);
        Map<String,Object> originMap = GsonHelper.getGson().fromJson(json, new TypeToken<Map<String,Object>>(){}.getType());
        Map<String,Object> sortMap = SortUtils.sort(originMap);
        String unMd5 = map2string(sortMap);
        String sign = AuthCodeUtil.MD52(unMd5 + AppMsgHelper.getInstance().getPackageName());
        LogUtils.d("sign:" + sign);
        info.setSign(sign);
        return info;
    }


    /**
     * Joins entries in the map's iteration order. For example, {a="x", b="y"} gives "a=x&b=y". A
     * nested map value is written as JSON by the custom Gson, and a null or empty map returns
     * null.
     */
    private String map2string(Map<String,Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        StringBuilder buffer = new StringBuilder();
        int len = map.size();
        int i = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Incrementing before the check leaves out the "&" after the last entry.
            i++;
            buffer.append(entry.getKey());
            buffer.append("=");
            Object val = entry.getValue();
            if (val instanceof Map) {
                Gson gson = GsonHelper.createCustomGson();
                buffer.append(gson.toJson(val));
            }else {
                buffer.append(entry.getValue());
            }
            if (i < len) {
                buffer.append("&");
            }
        }
        return buffer.toString();
    }

    /**
     * With null content it returns without sending a request or calling the listener.
     */
    private void postJsonAsync(String newContent, final HttpListener antCallback) {
        String MEDIA_TYPE = "application/json;charset=utf-8";
        if (newContent == null) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE), newContent);
        Request.Builder builder = new Request.Builder();
        // The endpoint comes from the ANTI_CHEAT_URL custom parameter and falls back to a built-in
        // default when that parameter is null.
        String url = AppParamsHelper.getInstance().getCustomParam("ANTI_CHEAT_URL");
        builder.url(url != null ? url : "https://anti.sdk-vendor.example/api/AgainstCheat").addHeader(HEADER_ACCEPT, NetHelper.getInstance().getAccept());
        //覆盖原值，而不是添加新的值到Header中
        builder.removeHeader(HEADER_USER_AGENT);
        builder.addHeader(HEADER_USER_AGENT,NetHelper.getInstance().getUserAgent());
        Request request = builder.post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as a timeout or no connection are reported as code 1
                // with the exception's message.
                antCallback.onFailed(1,e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                parseResponse(response, antCallback);
            }
        };
        // enqueue runs the call asynchronously, and both OkHttp callbacks below run on OkHttp
        // worker threads.
        call.enqueue(callback);
    }


    /**
     * 数据解析
     * @param response 网络请求响应
     * @param antCallback 执行结果回调接口
     */
    private void parseResponse(Response response, HttpListener antCallback) {
        // For a non-2xx status the body is read only for logging, and the listener gets the HTTP
        // status code and reason phrase.
        if (!response.isSuccessful()) {
            try {
                String bodyStr = response.body().string();
                LogUtils.d(bodyStr);
            }catch (Exception e) {
                e.printStackTrace();
            }
            antCallback.onFailed(response.code(),response.message());
            return;
        }
        try {
            String newBodyStr = response.body().string();
            LogUtils.i("functionResult:"+newBodyStr);
            JSONObject jsonObject = new JSONObject(newBodyStr);
            JSONObject data = jsonObject.optJSONObject("data");
            // The envelope's code decides the outcome. optInt returns 0 when "code" is missing, so
            // a missing code counts as success, and data is null if the "data" key is absent.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code != 0) {
                LogUtils.d("code:"+ code + ",msg:" + msg);
                antCallback.onFailed(code,msg);
                return;
            }
            LogUtils.d("data parse success:" + data);
            antCallback.onSuccess(data);
        }catch (Exception e) {
            LogUtils.e(e.getMessage());
            antCallback.onFailed(1,"数据解析失败");
            return;
        }
    }



    /**
     * Internal result contract between the HTTP layer and connectAntiStatus. Both methods are
     * called on OkHttp worker threads.
     */
    private interface HttpListener {
        void onSuccess(JSONObject jsonObject);
        void onFailed(int code, String msg);
    }
}
