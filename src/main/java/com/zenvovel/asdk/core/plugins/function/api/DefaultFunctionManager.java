/*
 * Implements the function plugin manager contract with empty bodies throughout. Every method
 * ignores its arguments, no callback passed in is ever invoked, and versionName returns an empty
 * string. An instance can stand wherever an IFunctionManager is required without any side effects.
 */
package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.CheckTokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike DefaultFunction, no method here calls another, so nothing is registered or routed.
 */
public class DefaultFunctionManager implements IFunctionManager {
    @Override
    public void setPlayerId(String playerId){
    }

    @Override
    public void bindAccount(Activity activity,int scene, String authTag) {

    }

    @Override
    public void bindAccountReq(Map<String,Object> params, String authTag) {

    }

    @Override
    public void showGameBox(Activity activity) {

    }

    @Override
    public void withdrawal(Activity activity) {

    }

    @Override
    public void share(Activity activity, ShareParams shareParams) {

    }

    /**
     * The given function is discarded, so a later showGameBox or other call does not reach it.
     */
    @Override
    public void setCurBoxFunction(IFunction function) {

    }

    /**
     * Bind-account and share items passed in are not stored, so adding them has no visible effect.
     */
    @Override
    public void addBindAccountItem(GridItem gridItem) {

    }

    @Override
    public void addShareItem(ShareItem shareItem) {

    }

    /**
     * Authorization requests are dropped, and no completion is reported back.
     */
    @Override
    public void authorize(Activity activity, int scene,String authTag) {

    }

    @Override
    public void authorizeReq(Map<String, Object> params,String authTag) {

    }


    /**
     * 获取token
     *
     * **/
    @Override
    @Deprecated
    public void getToken(int function, TokenCallback callback) {

    }


    /**
     * 设置额外参数
     *
     */
    @Override
    @Deprecated
    public void setExtraData(int type, String key, String value) {

    }

    /**
     * 设置trackId
     */
    @Deprecated
    @Override
    public void setTrackId(int type, String trackId) {

    }




    /**
     *
     * 校验用户Token
     *
     * **/
    @Override
    @Deprecated
    public void checkToken(int function, Map<String, Object> params, CheckTokenCallback callback) {

    }


    /**
     * The callback is dropped, so a caller expecting a token through it receives no result.
     */
    @Override
    public void getToken(TokenGetCallback callback) {

    }

    /**
     * The info is ignored and the callback is never called, so no status is ever reported.
     */
    @Override
    public void checkAntiStatus(CheckStatusInfo info, CheckAntiStatusCallback callback) {

    }


    /**
     * Parameters are ignored in both overloads.
     */
    @Override
    public void setParam(JSONArray param) {

    }

    @Override
    public void setParam(JSONObject param) {

    }

    @Override
    public void onInitApiSuc() {

    }

    /**
     * Returns an empty string rather than null.
     */
    @Override
    public String versionName() {
        return "";
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {

    }

    /**
     * Unlike DefaultFunction.onCreate, this registers no grid items.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permission, int[] grantResults) {

    }

    @Override
    public void onApplicationOnCreate(Application app) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate(Application app) {

    }

    @Override
    public void onAttachBaseContext(Context context) {

    }
}
