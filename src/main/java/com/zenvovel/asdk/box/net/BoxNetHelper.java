package com.zenvovel.asdk.box.net;

import com.google.gson.Gson;
import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountInfo;
import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountResult;
import com.zenvovel.asdk.box.net.bindaccount.listener.BindAccountRequestListener;
import com.zenvovel.asdk.box.net.config.entity.BaseConfigInfo;
import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;
import com.zenvovel.asdk.box.net.config.listener.BaseConfigListener;
import com.zenvovel.asdk.box.net.gamebox.entity.BaseGameBoxInfo;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxInfoHelper;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxResult;
import com.zenvovel.asdk.box.net.gamebox.listener.GameBoxRequestListener;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginInfo;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginResult;
import com.zenvovel.asdk.box.net.minigamelogin.listener.MiniGameLoginListener;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.util.GsonHelper;

import org.json.JSONObject;

/**
 * 盒子功能的网络请求。Like the other framework APIs (init, socialLogin) each call posts its Gson
 * body with RSA auth to the framework base URL and gets the reply's data object; callers chain
 * them after InitApi. Listeners are called on the OkHttp thread.
 */
public class BoxNetHelper {
    private static final String MINI_GAME_CONFIG = "api/miniGameConfig";
    private static final String MINI_GAME_LOGIN = "api/miniGameLogin";
    private static final String GAME_BOX = "api/gameBox";
    private static final String BIND_ACCOUNT = "api/bindAccount";

    private static final String MSG_DATA_EMPTY = "服务器返回数据为空";
    private static final String MSG_PARSE_FAIL = "服务器返回数据解析失败";

    private static String url(String path) {
        return NetHelper.getInstance().getFrameworkBaseUrl() + path;
    }

    private static void post(String path, Object body, RsaAuthHttpListener listener) {
        OkHttpUtil.postJsonAsyncRsaAuth(url(path), GsonHelper.getGson().toJson(body),
                NetHelper.getInstance().getRsaAuthParam(), listener);
    }

    /**
     * Posts body to path and hands the reply's data object, read by gson as type, to listener; an
     * empty or unreadable reply goes to onFail.
     */
    private static <T> void post(final String path, Object body, final Gson gson, final Class<T> type,
                                 final BoxNetListener<T> listener) {
        post(path, body, new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    listener.onFail(CODE_FAIL, MSG_DATA_EMPTY);
                    return;
                }
                T result;
                try {
                    result = gson.fromJson(jsonObject.toString(), type);
                } catch (Exception e) {
                    LogUtils.e(path + " parse fail:" + e.getMessage());
                    listener.onFail(CODE_PARSE_FAIL, MSG_PARSE_FAIL);
                    return;
                }
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                listener.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * 小游戏配置
     */
    public static void getMiniGameConfig(final BaseConfigListener listener) {
        // The custom Gson keeps social_config numbers as they came, as for InitResult.
        post(MINI_GAME_CONFIG, new BaseConfigInfo(), GsonHelper.createCustomGson(), BaseConfigResult.class, listener);
    }

    /**
     * 小游戏登陆（按当前playerId）
     */
    public static void minGameLogin(final MiniGameLoginListener listener) {
        post(MINI_GAME_LOGIN, new MiniGameLoginInfo(), GsonHelper.getGson(), MiniGameLoginResult.class, listener);
    }

    /**
     * 游戏盒子地址，参数按缓存的盒子渠道决定
     */
    public static void getGameBox(final GameBoxRequestListener listener) {
        BaseGameBoxInfo gameBoxInfo = GameBoxInfoHelper.getGameBoxInfo();
        if (gameBoxInfo == null) {
            listener.onFail(OkHttpUtil.HttpListener.CODE_FAIL, "不支持的盒子渠道");
            return;
        }
        post(GAME_BOX, gameBoxInfo, GsonHelper.getGson(), GameBoxResult.class, listener);
    }

    /**
     * 绑定社交账号；结果与失败都带上请求的社交平台类型
     */
    public static void bindAccount(final BindAccountInfo bindAccountInfo, final BindAccountRequestListener listener) {
        final int socialChannel = bindAccountInfo.getSocial_channel();
        post(BIND_ACCOUNT, bindAccountInfo, new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    listener.onFail(socialChannel, CODE_FAIL, MSG_DATA_EMPTY);
                    return;
                }
                // Built by hand because social_user stays a JSONObject for the caller.
                BindAccountResult result = new BindAccountResult.Builder()
                        .user_id(jsonObject.optString("user_id"))
                        .openid(jsonObject.optString("openid"))
                        .nickname(jsonObject.optString("nickname"))
                        .avatar(jsonObject.optString("avatar"))
                        .social_user(jsonObject.optJSONObject("social_user"))
                        .is_first_bind(jsonObject.optBoolean("is_first_bind"))
                        .build();
                LogUtils.d(result.toString());
                listener.onSuccess(socialChannel, result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                listener.onFail(socialChannel, errorCode, errorMsg);
            }
        });
    }
}
