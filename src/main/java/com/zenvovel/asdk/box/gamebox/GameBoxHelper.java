/*
 * Static entry points through which the game sets its player id, opens the game box, opens the
 * withdrawal page or binds a social account. Each chains asynchronous steps through addCallback:
 * init first, then config where a feature switch is needed, then the mini-game login, and for the
 * box a game-box fetch. Shared state lives in BoxCacheHelper, which the steps read and which
 * setPlayerId resets. The three UI flows show a LoadingDialog when they start and dismiss it on
 * every terminal branch. Errors reach the user as a toast, or, for binding, the listener
 * registered under authTag.
 */
package com.zenvovel.asdk.box.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxActivity;
import com.zenvovel.asdk.box.gamebox.withdrawal.WithdrawalActivity;
import com.zenvovel.asdk.box.gamebox.yuwan.YuWanBoxActivity;
import com.zenvovel.asdk.box.net.BoxNetHelper;
import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountInfo;
import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountResult;
import com.zenvovel.asdk.box.net.bindaccount.listener.BindAccountRequestListener;
import com.zenvovel.asdk.box.net.config.MiniGameConfigApi;
import com.zenvovel.asdk.box.net.gamebox.GameBoxApi;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxInfoHelper;
import com.zenvovel.asdk.box.net.minigamelogin.MiniGameLoginApi;
import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.auth.entity.AccountInfo;
import com.zenvovel.asdk.function.common.Platform;

import java.util.Map;

public class GameBoxHelper {
    /**
     * 设置playerId
     *
     * @param playerId 游戏内部id
     */
    public static void setPlayerId(String playerId) {
        // The cache is updated first, which clears the previous player's login and game-box data
        // before the login step is chained.
        BoxCacheHelper.getInstance().setPlayerId(playerId);
        // Results of this chain are only logged; the caller gets no callback.
        InitApi.getInstance().addCallback(new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                MiniGameLoginApi.getInstance().addCallback(new AbstractNetApi.Callback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d("设置playerId登录成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        LogUtils.printE("设置playerId时MiniGame登录失败,code:" + code + "msg:" + msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.printE("设置playerId时初始化失败,code:" + code + "msg:" + msg);
            }
        });
    }

    /**
     * 显示游戏盒子界面
     *
     * @param activity 显示游戏盒子的Activity
     */
    public static void showBox(final Activity activity) {
        // Shown before the chain starts. Every terminal branch below dismisses it: init fail,
        // config fail, feature off, login fail, and game-box success or fail.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        InitApi.getInstance()
                .addCallback(new AbstractNetApi.Callback() {
                    @Override
                    public void onSuccess() {
                        MiniGameConfigApi.getInstance()
                                .addCallback(new AbstractNetApi.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The cached showBox flag decides whether login is
                                        // attempted at all. When it is false, the flow ends with a
                                        // fixed not-available toast and no login or box request.
                                        if (BoxCacheHelper.getInstance().isShowBox()) {
                                            //显示游戏盒子
                                            MiniGameLoginApi.getInstance()
                                                    .addCallback(new AbstractNetApi.Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            // The game-box step is chained only after login
                                                            // succeeds.
                                                            GameBoxApi.getInstance()
                                                                    .addCallback(new AbstractNetApi.Callback() {
                                                                        @Override
                                                                        public void onSuccess() {
                                                                            // The dialog is dismissed before the launch, so it
                                                                            // is gone even when startBoxActivity finds no
                                                                            // matching channel.
                                                                            loadingDialog.dismiss();
                                                                            startBoxActivity(activity);
                                                                        }

                                                                        @Override
                                                                        public void onFail(int code, String msg) {
                                                                            loadingDialog.dismiss();
                                                                            ToastHelper.updateTextOnMainThread(msg, Toast.LENGTH_SHORT);
                                                                        }
                                                                    });
                                                        }

                                                        @Override
                                                        public void onFail(int code, String msg) {
                                                            loadingDialog.dismiss();
                                                            ToastHelper.updateTextOnMainThread(msg, Toast.LENGTH_SHORT);
                                                        }
                                                    });
                                        } else {
                                            loadingDialog.dismiss();
                                            ToastHelper.updateTextOnMainThread("功能未开放，敬请期待", Toast.LENGTH_SHORT);
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        loadingDialog.dismiss();
                                        ToastHelper.updateTextOnMainThread(msg, Toast.LENGTH_SHORT);
                                    }
                                });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        loadingDialog.dismiss();
                        ToastHelper.updateTextOnMainThread(msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    private static void startBoxActivity(Activity activity) {
        // The channel comes from cached config. Example: after clear() it is -1, which matches
        // neither case, so nothing is started.
        int box_channel = BoxCacheHelper.getInstance().getBoxChannel();
        Intent intent = null;
        switch (box_channel) {
            case GameBoxInfoHelper.BOX_CHANNEL_ZENVOVEL:
                //显示游戏盒子
                intent = new Intent(activity, ABoxActivity.class);
                break;
            case GameBoxInfoHelper.BOX_CHANNEL_YU_WAN:
                //显示游戏盒子
                intent = new Intent(activity, YuWanBoxActivity.class);
                break;
        }
        // An unknown channel ends with only an error log; the caller gets no toast or callback.
        if (intent == null) {
            LogUtils.e("intent is null,return");
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 显示提现界面
     *
     * @param activity 显示提现界面的Activity
     */
    public static void showWithdrawal(final Activity activity) {
        // Same chain as showBox, gated by showWithdraw and without the game-box step.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        InitApi.getInstance()
                .addCallback(new AbstractNetApi.Callback() {
                    @Override
                    public void onSuccess() {
                        MiniGameConfigApi.getInstance()
                                .addCallback(new AbstractNetApi.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        if (BoxCacheHelper.getInstance().isShowWithdraw()) {
                                            //显示Withdrawal
                                            MiniGameLoginApi.getInstance()
                                                    .addCallback(new AbstractNetApi.Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            loadingDialog.dismiss();
                                                            // Login success alone opens the withdrawal page.
                                                            startWithdrawalActivity(activity);
                                                        }

                                                        @Override
                                                        public void onFail(int code, String msg) {
                                                            loadingDialog.dismiss();
                                                            ToastHelper.updateTextOnMainThread(msg, Toast.LENGTH_SHORT);
                                                        }
                                                    });
                                        } else {
                                            loadingDialog.dismiss();
                                            ToastHelper.updateTextOnMainThread("功能未开放，敬请期待", Toast.LENGTH_SHORT);
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        loadingDialog.dismiss();
                                        ToastHelper.updateTextOnMainThread(msg, Toast.LENGTH_SHORT);
                                    }
                                });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        loadingDialog.dismiss();
                        ToastHelper.updateTextOnMainThread(msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Starts the page without any channel check.
     */
    private static void startWithdrawalActivity(Activity activity) {
        Intent intent = new Intent(activity, WithdrawalActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 绑定账号
     *
     * @param activity 显示绑定账号的Activity
     * @param data     存放登录请求回来和绑定账号相关的信息的Map
     */
    public static void bindAccountReq(final Activity activity, Map<String, Object> data,
                                      final String authTag) {
        // Values are read from the map before any async work. The auth_tag value goes into
        // AccountInfo, while the authTag parameter only selects which listener is notified.
        final String code = MapWrapper.getStr("auth_code", data);
        final String state = MapWrapper.getStr("auth_tag", data);
        // The platform integer from the map is converted to the social channel that is sent with
        // the bind request and used as the scene on early failures.
        final int social_channel = Platform.getSocialChannel(MapWrapper.getInt("platform", data));
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        InitApi.getInstance()
                .addCallback(new AbstractNetApi.Callback() {
                    @Override
                    public void onSuccess() {
                        MiniGameLoginApi.getInstance()
                                .addCallback(new AbstractNetApi.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The bind request runs only after both init and login
                                        // succeed.
                                        BindAccountInfo bindAccountInfo = new BindAccountInfo(code, social_channel);
                                        BoxNetHelper.bindAccount(bindAccountInfo, new BindAccountRequestListener() {
                                            @Override
                                            public void onSuccess(int scene, BindAccountResult bindAccountResult) {
                                                // Combines the bind-time state and server scene with
                                                // the user, openid, profile and first-bind data from
                                                // the result.
                                                AccountInfo accountInfo = new AccountInfo.Builder()
                                                        .authTag(state)
                                                        .scene(scene)
                                                        .userId(bindAccountResult.getUser_id())
                                                        .openid(bindAccountResult.getOpenid())
                                                        .nickname(bindAccountResult.getNickname())
                                                        .avatar(bindAccountResult.getAvatar())
                                                        .socialUser(bindAccountResult.getSocial_user())
                                                        .firstBind(bindAccountResult.isIs_first_bind())
                                                        .build();
                                                // The dialog closes before the listener runs, on
                                                // both success and failure.
                                                loadingDialog.dismiss();
                                                FunctionListenerHelper.getInstance().getBindAccountListener(authTag)
                                                        .onSuccess(accountInfo);
                                            }

                                            @Override
                                            public void onFail(int scene, int errorCode, String msg) {
                                                loadingDialog.dismiss();
                                                FunctionListenerHelper.getInstance().getBindAccountListener(authTag)
                                                        .onFail(scene, errorCode, msg);
                                            }

                                        });
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        loadingDialog.dismiss();
                                        // Init and login failures pass social_channel in the scene
                                        // position, while a bind failure passes the scene from the
                                        // server callback.
                                        FunctionListenerHelper.getInstance().getBindAccountListener(authTag)
                                                .onFail(social_channel, code, msg);
                                    }
                                });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        loadingDialog.dismiss();
                        FunctionListenerHelper.getInstance().getBindAccountListener(authTag)
                                .onFail(social_channel, code, msg);
                    }
                });
    }
}
