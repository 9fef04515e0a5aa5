/*
 * Declares the function plugin contract on top of the base plugin hooks. It covers the player id,
 * account binding, the grid page and withdrawal, plus per-feature grid extensions. For each
 * feature an add*Item method registers a grid entry. For binding and authorization, factory
 * methods hand out callbacks; in DefaultFunction these report completion through onClientAuthorize
 * and info requests through reqAuthorizeInfo. Several token and extra-data methods are deprecated
 * alongside a callback-only getToken.
 */
package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.api.IPlugin;
import com.zenvovel.asdk.core.plugins.function.entity.GridCallback;
import com.zenvovel.asdk.core.plugins.function.listener.AuthorizeCallback;
import com.zenvovel.asdk.core.plugins.function.listener.CheckTokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;

import java.util.Map;

/***

 *
 * 功能插件接口
 *
 ***/
public interface IFunction extends IPlugin {

    /**
     *
     * 设置玩家id
     *
     * **/
    void setPlayerId(String playerId);

    /**
     *
     * 账号绑定
     *
     * **/
    void bindAccountReq(Activity activity, Map<String,Object> params, String authTag);


    /**
     *
     * 显示格子页面
     * **/
    void showGameBox(Activity activity);

    /**
     * 显示提现
     * **/
    void withdrawal(Activity activity);


/***************************************************************格子支持的自定义扩展功能*******************************************************************************************/

    /*****************************************************************直接绑定  start*****************************************************************************************/

    void addBindAccountItem();

    /**
     * Supplies the callback for bind-account grid items. DefaultFunction answers it by calling
     * onClientAuthorize with the item's auth tag.
     */
    GridCallback getBindAccountCallback();

    /*****************************************************************直接绑定  end*****************************************************************************************/

    /*****************************************************************分享 start********************************************************************************************/

    void addShareItem();

    /*****************************************************************分享 end   ********************************************************************************************/

/*****************************************************************用户授权获取资料 start**********************************************************************************/
    void addAuthorizeItem();


    /**
     * 通知client 操作完成
     * @param authTag
     */
    void onClientAuthorize(String authTag);


    /**
     * 请求授权信息
     *
     * **/
    void reqAuthorizeInfo(Map<String, Object> params,String authTag);



    /**
     * The returned callback carries both completion (onAuthorize) and info requests
     * (onAuthorizeReq). DefaultFunction forwards these to onClientAuthorize and reqAuthorizeInfo
     * respectively.
     */
    AuthorizeCallback getAuthorizeCallback();

    /****************************************************************用户授权获取资料  end*********************************************************************************/


    /*****************************************************************防沉迷start********************************************************************************/
    void addAntiWatcherItem();

    /*****************************************************************防沉迷 end********************************************************************************/






    /**
     * 获取token
     *
     * **/
    @Deprecated
    void getToken(int function,TokenCallback callback);


    /**
     * 设置额外参数
     *
     */
    @Deprecated
     void setExtraData(int type,String key, String value);

    /**
     * 设置trackId
     */
    @Deprecated
    void setTrackId(int type, String trackId);



    /**
     *
     * 校验用户Token
     *
     * **/
    @Deprecated
    void checkToken(int function, Map<String, Object> params, CheckTokenCallback callback);


    /**
     * This non-deprecated overload drops the int function selector and is told apart from the
     * deprecated getToken(int, TokenCallback) by its argument count.
     */
    void getToken(TokenCallback callback);

}
