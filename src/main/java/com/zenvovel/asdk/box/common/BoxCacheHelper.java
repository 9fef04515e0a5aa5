/*
 * Process-wide cache of the box feature's state. It holds three groups of values: the game's
 * player id, the mini-game login result, and the mini-game config and game-box URL. Each group has
 * a save method and a success flag. setPlayerId discards the login and game-box groups so that
 * values tied to the previous player are not reused; config is kept. clear() resets every field.
 * No method synchronizes.
 */
package com.zenvovel.asdk.box.common;

import android.text.TextUtils;

import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxResult;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginResult;
import com.zenvovel.asdk.core.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * @Description 存储盒子功能所用到的缓存信息
 */
public class BoxCacheHelper {
    //默认的playerId
    private static final String DEFAULT_PLAYER_ID = "0";

    /**
     * Holder idiom: the JVM creates the instance when the holder class is first initialized during
     * getInstance, and class initialization guarantees a single instance.
     */
    private static class BoxCacheHelperHolder {
        private static final BoxCacheHelper instance = new BoxCacheHelper();
    }

    private BoxCacheHelper() {
    }

    public static BoxCacheHelper getInstance() {
        return BoxCacheHelperHolder.instance;
    }

    //当前玩家id
    private String playerId = DEFAULT_PLAYER_ID;

    /**
     * Example: setPlayerId("123") leaves userId "0", token null, both login and game-box flags
     * false and gameBoxUrl null, while showBox and the other config fields are unchanged.
     */
    public void setPlayerId(String playerId) {
        LogUtils.d("playerId:" + playerId);
        clearMiniGameLoginData();
        clearGameBoxData();
        this.playerId = playerId;
    }

    //小游戏登陆是否成功
    private boolean miniGameLoginSuc = false;
    /**
     * Stays "0" until a login result is saved; isUserIdSuc treats "0" as no login.
     */
    private String userId = DEFAULT_PLAYER_ID;
    private boolean isRegister;
    private String token;

    /**
     * Overwrites userId, isRegister and token with whatever the result holds, and sets the success
     * flag even when those values are empty.
     */
    public void saveMiniGameLoginData(MiniGameLoginResult miniGameLoginResult) {
        LogUtils.d(miniGameLoginResult.toString());
        this.userId = miniGameLoginResult.getUser_id();
        this.isRegister = miniGameLoginResult.isIs_register();
        this.token = miniGameLoginResult.getToken();
        miniGameLoginSuc = true;
        LogUtils.d("saveMiniGameLoginData");
    }

    public void clearMiniGameLoginData() {
        userId = DEFAULT_PLAYER_ID;
        isRegister = false;
        token = null;
        miniGameLoginSuc = false;
    }

    public boolean isDefaultPlayerId() {
        return DEFAULT_PLAYER_ID.equals(playerId);
    }

    /**
     * Depends only on the id value, so a saved login whose user id is "0" still reports false here
     * while isMiniGameLoginSuc reports true.
     */
    public boolean isUserIdSuc() {
        return !DEFAULT_PLAYER_ID.equals(userId);
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isRegister() {
        return isRegister;
    }

    private boolean showBox;
    private int boxChannel;
    private boolean showWithdraw;
    private String withdrawUrl;
    private ArrayList<Map<String, Object>> social_config;
    //小游戏配置是否成功
    private boolean miniGameConfigSuc;

    /**
     * Copies every config field from the result and marks config as loaded. No method other than
     * clear() resets the flag.
     */
    public void saveMiniGameConfigData(BaseConfigResult baseConfigResult) {
        LogUtils.d(baseConfigResult.toString());
        this.showBox = baseConfigResult.isShow_box();
        this.boxChannel = baseConfigResult.getBox_channel();
        this.showWithdraw = baseConfigResult.isShow_withdraw();
        this.withdrawUrl = baseConfigResult.getWithdraw_url();
        this.social_config = baseConfigResult.getSocial_config();
        miniGameConfigSuc = true;
    }

    public boolean isShowBox() {
        return showBox;
    }

    public boolean isShowWithdraw() {
        return showWithdraw;
    }

    public int getBoxChannel() {
        return boxChannel;
    }

    public String getWithdrawUrl() {
        return withdrawUrl;
    }

    public ArrayList<Map<String, Object>> getSocial_config() {
        return social_config;
    }

    private String gameBoxUrl;
    private boolean gameBoxSuc;

    /**
     * Success follows the URL, not the call. Example: a result with a null or "" box URL stores
     * that value and leaves gameBoxSuc false.
     */
    public void saveGameBoxData(GameBoxResult gameBoxResult) {
        LogUtils.d(gameBoxResult.toString());
        this.gameBoxUrl = gameBoxResult.getBox_url();
        if (TextUtils.isEmpty(gameBoxUrl)) {
            gameBoxSuc = false;
        } else {
            gameBoxSuc = true;
        }
    }

    public void clearGameBoxData() {
        gameBoxUrl = null;
        gameBoxSuc = false;
    }

    public String getGameBoxUrl() {
        return gameBoxUrl;
    }

    public boolean isMiniGameLoginSuc() {
        return miniGameLoginSuc;
    }

    public boolean isMiniGameConfigSuc() {
        return miniGameConfigSuc;
    }

    public boolean isGameBoxSuc() {
        return gameBoxSuc;
    }

    /**
     * Unlike a fresh instance, whose boxChannel is the int default 0, this sets boxChannel to -1.
     */
    public void clear() {
        playerId = DEFAULT_PLAYER_ID;
        miniGameLoginSuc = false;
        userId = DEFAULT_PLAYER_ID;
        isRegister = false;
        token = null;
        miniGameConfigSuc = false;
        showBox = false;
        boxChannel = -1;
        showWithdraw = false;
        withdrawUrl = null;
        social_config = null;
        gameBoxSuc = false;
        gameBoxUrl = null;
    }
}
