package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.api.IPluginManager;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.CheckTokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;

import java.util.Map;

/***
 * 功能插件管理器接口
 *
 ***/
public interface IFunctionManager  extends IPluginManager {

    /**
     *
     * 设置玩家id
     *
     * **/
    void setPlayerId(String playerId);
    /**
     *
     * 授权绑定账号
     * **/
    void bindAccount(Activity activity, int scene, String authTag);


    /**
     *
     * 账号绑定
     *
     * **/
    void bindAccountReq(Map<String,Object> params, String authTag);



    /**
     *
     * 显示格子页面
     * **/
    void showGameBox(Activity activity);

    /**
     * 显示提现
     * **/
    void withdrawal(Activity activity);



    /**
     * 分享
     *
     */
    void share(Activity activity, ShareParams shareParams);


    /**
     *
     * 设置当前格子的功能接口
     *
     * */
    void setCurBoxFunction(IFunction function);


    /***************************************************************格子支持的自定义添加功能*******************************************************************************************/

    /*****************************************************************直接绑定  start*****************************************************************************************/


    /**
     * 添加一个绑定项
     *
     */
    void addBindAccountItem(GridItem gridItem);

    /*****************************************************************直接绑定  end*****************************************************************************************/

    /*****************************************************************分享 start********************************************************************************************/

    /**
     *
     * 添加分享格子项
     * */
    void addShareItem(ShareItem shareItem);


    /*****************************************************************分享 end   ********************************************************************************************/

    /*****************************************************************用户授权获取资料 start**********************************************************************************/
    /**
     * 开启授权
     */
    void authorize(Activity activity, int scene, String authTag);


    /**
     * 请求授权信息
     *
     * **/
    void authorizeReq(Map<String, Object> params,String authTag);




    /****************************************************************用户授权获取资料  end***********************************************************************************/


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
    void setExtraData(int type, String key, String value);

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
     * 获取token
     *
     * **/
    void getToken(TokenGetCallback callback);

    /**
     * 校验防沉迷状态
     *
     * **/

    void checkAntiStatus(CheckStatusInfo info,CheckAntiStatusCallback callback);

}
