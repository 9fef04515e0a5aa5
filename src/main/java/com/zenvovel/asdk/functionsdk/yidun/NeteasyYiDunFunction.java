/*
 * Connects the NetEase YiDun WatchMan security SDK to the plugin framework as a DefaultFunction.
 * Calls must come in order: setParam stores the options, onApplicationOnCreate copies them into a
 * WatchManConf, and onCreate starts WatchMan with that conf and sets isInit only when the init
 * callback reports code 200. Token requests fail with PLUGIN_NOT_INIT until then. checkToken
 * fetches a token and posts it with the caller's map to the server's api/yiDunAntiCheat path.
 * addAntiWatcherItem registers an event with FunctionManager that fetches tokens through the same
 * path.
 */
package com.zenvovel.asdk.functionsdk.yidun;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.CheckTokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.common.FunctionCodeSet;
import com.zenvovel.asdk.function.common.Platform;
import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class NeteasyYiDunFunction extends DefaultFunction {
    /**
     * Set to true only by a successful init callback and never reset, so a failed init leaves
     * every token request failing.
     */
    private boolean isInit = false;
    private String channel;
    private String productNumber;
    private boolean isCollectApk;
    private boolean isCollectSensor;

    private WatchManConf conf;

    /**
     * Must run before onApplicationOnCreate, because the conf copies these fields only once, when
     * it is built. Missing keys give empty strings and false.
     */
    @Override
    public void setParam(JSONObject params) {
        if (params == null) {
            LogUtils.e("setParam,param is null return");
            return;
        }
        channel = params.optString("channel");
        productNumber = params.optString("productNumber");
        isCollectApk = params.optBoolean("isCollectApk", false);
        isCollectSensor = params.optBoolean("isCollectSensor", false);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // conf is created only here. setExtraData and onCreate use it, so they need this method to
        // have run first.
        conf = new WatchManConf();
        conf.setChannel(channel);
        conf.setCollectApk(isCollectApk);
        conf.setCollectSensor(isCollectSensor);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        WatchMan.init(activity, productNumber, conf, new InitCallback() {
            @Override
            public void onResult(int code, String msg) {
                // Any code other than 200 is only logged, which leaves isInit false.
                if (code != 200) {
                    LogUtils.e(String.format(Locale.getDefault(), "NeteasyYiDun:code=%d&&msg=%s", code, msg));
                    return;
                }
                isInit = true;
            }
        });
    }

    @Override
    public String versionName() {
        return "NeteasyYiDunFunction_2.0.0_PV4.4.6.1";
    }

    @Override
    public void getToken(int type, TokenCallback callback) {
        // For other platform types this returns without calling the callback, so the caller gets
        // no reply at all.
        if (type != Platform.NETEASY_YIDUN) {
            return;
        }
        if (!isInit) {
            callback.onResult(FunctionCodeSet.PLUGIN_NOT_INIT, "plugin init failed.", null);
            return;
        }
        // Senior collection is turned on only while the request is being made. It is set back to
        // the configured sensor flag right after getTokenAsync returns, without waiting for the
        // token callback.
        WatchMan.setSeniorCollectStatus(true);
        WatchMan.getTokenAsync(5000, new GetTokenCallback() {
            @Override
            public void onResult(int code, String msg, String token) {
                // Passes WatchMan's code, message and token through unchanged; checkToken treats
                // 200 as success.
                callback.onResult(code, msg, token);
            }
        });
        WatchMan.setSeniorCollectStatus(isCollectSensor);
    }


    @Override
    public void getToken(TokenCallback callback) {
        if (!isInit) {
            callback.onResult(FunctionCodeSet.PLUGIN_NOT_INIT, "plugin init failed.", null);
            return;
        }
        WatchMan.setSeniorCollectStatus(true);
        WatchMan.getTokenAsync(5000, new GetTokenCallback() {
            @Override
            public void onResult(int code, String msg, String token) {
                callback.onResult(code, msg, token);
            }
        });
        WatchMan.setSeniorCollectStatus(isCollectSensor);
    }

    /**
     * 设置网易易盾的其他附加参数
     */
    @Override
    public void setExtraData(int type, String key, String value) {
        if (type != Platform.NETEASY_YIDUN) {
            return;
        }
        // Writes into the shared conf object and makes no WatchMan call.
        conf.setExtraData(key, value);
    }

    @Override
    public void setTrackId(int type, String trackId) {
        // A null trackId or another platform type is ignored.
        if (trackId == null || type != Platform.NETEASY_YIDUN) {
            return;
        }
        WatchMan.setCustomTrackId(trackId);
    }

    @Override
    public void checkToken(int type, Map<String, Object> map, CheckTokenCallback callback) {
        // Goes through the typed getToken, so a non-YiDun type, or a missing init, means the
        // callback gets nothing or PLUGIN_NOT_INIT.
        getToken(type, new TokenCallback() {
            @Override
            public void onResult(int code, String msg, String token) {
                if (code != 200) {
                    callback.onFailed(code, msg);
                    return;
                }
                Uri uri = Uri.parse(NetHelper.getInstance().getFrameworkBaseUrl())
                        .buildUpon()
                        .appendPath("api")
                        .appendPath("yiDunAntiCheat")
                        .build();
                // Puts the token and init_token into the caller's own map, so the caller sees
                // these entries too, and any existing keys with those names are overwritten.
                map.put("token", token);
                map.put("init_token", CoreCacheHelper.getInstance().getInit_token());
                String json = GsonHelper.createCustomGson().toJson(map);
                // The server's reply or failure goes straight to the CheckTokenCallback. The JSON
                // body is serialized from the whole map.
                OkHttpUtil.postJsonAsyncRsaAuth(uri.toString(), json,
                        NetHelper.getInstance().getRsaAuthParam(),
                        new RsaAuthHttpListener() {

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                callback.onSuccess(jsonObject);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                callback.onFailed(code, msg);
                            }
                        });
            }
        });
    }

    @Override
    public void addAntiWatcherItem() {
        AntiWatcherItem item = new AntiWatcherItem.Builder()
                .event(new AntiWatcherItem.AntiWatcherEvent() {
                    @Override
                    public void doEvent(TokenCallback callback) {
                        getToken(callback);
                    }

                    @Override
                    public Map<String, Object> combine(CheckStatusInfo info) {
                        // The result holds only the token and account from the check info. The
                        // framework sends this map under the connect name yidun.
                        Map<String, Object> params = new HashMap<>();
                        params.put("token", info.getToken());
                        params.put("account", info.getAccount());
                        return params;
                    }
                })
                .connectName("yidun")
                .build();
        FunctionManager.getInstance().addAntiWatcherItem(item);
    }
}
