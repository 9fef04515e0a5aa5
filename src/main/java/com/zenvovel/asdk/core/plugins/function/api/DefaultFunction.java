/*
 * Provides a default function plugin in which nearly every hook does nothing, with a small amount
 * of internal wiring. onCreate calls the four item-registration hooks in a fixed order. The two
 * callback factories route grid and authorization events back into onClientAuthorize and
 * reqAuthorizeInfo. An extending class therefore only overrides the hooks it cares about and
 * inherits this routing. versionName yields an empty string.
 */
package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.GridCallback;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.listener.AuthorizeCallback;
import com.zenvovel.asdk.core.plugins.function.listener.CheckTokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***

 *
 * 功能插件默认实现
 *
 ***/
public  class DefaultFunction implements IFunction {

    /**
     *
     * 设置玩家id
     *
     * **/
    @Override
    public void setPlayerId(String playerId){

    }

    /**
     *
     * 账号绑定
     *
     * **/
    @Override
    public void bindAccountReq(Activity activity, Map<String,Object> params, String authTag){

    }


    /**
     *
     * 显示格子页面
     * **/
    @Override
    public void showGameBox(Activity activity){

    }

    /**
     * 显示提现
     * **/
    @Override
    public void withdrawal(Activity activity) {

    }



/*****************************************************************直接绑定  start**************************************************************************************/


    @Override
    public void addBindAccountItem() {

    }

    /**
     * Each call builds a new anonymous callback that captures this instance, so an overriding
     * onClientAuthorize in an extending class receives the events.
     */
    @Override
    public GridCallback getBindAccountCallback() {
        return new GridCallback() {
            @Override
            public void onCallback(GridItem item) {
                // The item must be non-null, or a NullPointerException is thrown here. Its auth
                // tag is passed on unchanged as the tag of the completed operation.
                onClientAuthorize(item.getAuthTag());//通知client操作完成
            }
        };
    }
/*****************************************************************直接绑定  end   **************************************************************************************/

    /*****************************************************************分享 start****************************************************************************************/

    @Override
    public void addShareItem() {

    }

    /*****************************************************************分享 end    ****************************************************************************************/

/*****************************************************************用户授权获取资料 start*********************************************************************************************/
    @Override
    public void addAuthorizeItem() {

    }

    /**
     * 通知client 操作完成
     * @param authTag
     */
    @Override
    public void onClientAuthorize(String authTag){

    }

    /**
     * 请求授权信息
     *
     * **/
    @Override
    public void reqAuthorizeInfo(Map<String,Object> params, String authTag) {
    }



    /**
     * Returns a fresh adapter on every call. Both of its methods delegate to this instance's
     * overridable hooks, so the real behavior comes from whatever an extending class overrides.
     */
    @Override
    public AuthorizeCallback getAuthorizeCallback() {
        //sdk 调用client的回调，
        return new AuthorizeCallback() {
            @Override
            public void onAuthorize(AuthorizeItem authorizeItem) {
                // A null authorizeItem throws a NullPointerException before onClientAuthorize
                // runs.
                onClientAuthorize(authorizeItem.getAuthTag());//通知client操作完成
            }

            @Override
            public void onAuthorizeReq(Map<String, Object> params,String authTag) {
                // The params and tag are forwarded unchanged. The default reqAuthorizeInfo does
                // nothing, so the request goes nowhere unless it is overridden.
                reqAuthorizeInfo(params,authTag);
            }

        };
    }
    /****************************************************************用户授权获取资料  end***********************************************************************************************/


/*****************************************************************防沉迷start*******************************************************************************************/
    @Override
    public void addAntiWatcherItem() {

    }

    /*****************************************************************防沉迷 end**********************************************************************************************/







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
    @Override
    @Deprecated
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
     * This default never invokes the callback, so a caller waiting on a token gets no answer
     * unless an extending class implements this.
     */
    @Override
    public void getToken(TokenCallback callback) {

    }

    /**
     * Activity results and permission results are ignored by default.
     */
    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permission, int[] grantResults) {

    }

    /**
     * This is the only lifecycle hook with behavior here. Registration runs in this order:
     * authorize, bind account, share, then the anti-watcher item. An override that skips
     * super.onCreate skips all four registrations.
     */
    @Override
    public void onCreate(Activity activity) {
        addAuthorizeItem();
        addBindAccountItem();
        addShareItem();
        addAntiWatcherItem();
    }

    /**
     * The remaining lifecycle and application hooks are empty, so overrides lose nothing by not
     * calling super.
     */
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

    /**
     * Both setParam overloads discard their argument.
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
     * Returns an empty string rather than null, so callers can use the result without a null
     * check.
     */
    @Override
    public String versionName() {
        return "";
    }


}
