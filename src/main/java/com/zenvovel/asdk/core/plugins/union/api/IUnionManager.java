/*
 * Manager-level contract on top of IPluginManager, with the same login, pay, exit, bind, user
 * center and real-name operations as IUnion. It adds getUnionParam and the two success notices,
 * notifyLogoutSuc and notifyExitSuc, which finish the logout and exit flows. Its pay has no
 * PreOrderResult, and its real-name support query is isSupportEnterRealName rather than IUnion's
 * isSupportRealName.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.api.IPluginManager;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   :渠道登录管理接口
 * </pre>
 */
public interface IUnionManager extends IPluginManager {

    void login(Activity activity);

    boolean isSupportFreeLogin();

    void freeLogin(Activity activity);

    void logout(Activity activity);

    void submitRoleInfoByEvent(EventData eventData);

    boolean isSupportExitDialog();

    /**
     * 平台退出
     * 如果平台有自己的退出Dialog，可以在exit方法里面调用,然后在回调方法里notifyExitSuc
     * 如果平台是需要ASDK退出Dialog，exit方法实现为空，自行调notifyExitSuc
     * @param activity
     */
    void exit(Activity activity);

    boolean isSupportUserCenter();

    void enterUserCenter(Activity activity);

    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);

    boolean isSupportBind();

    void bind(int bindUserType);

    BindUserInfo[] getBindInfo();

    boolean isSupportEnterRealName();

    boolean isSupportQueryRealNameInfo();

    void enterRealName(Activity activity);

    void queryRealNameInfo(QueryRealNameInfoCallback queryRealNameInfoCallback);

    /**
     * Union configuration as JSON; DefaultUnionManager returns null here.
     */
    JSONObject getUnionParam();

    /**
     * Ends a logout flow; DefaultUnion reaches the same step through UnionHelper.notifyLogoutSuc.
     */
    void notifyLogoutSuc();

    /**
     * Ends an exit flow; per the exit doc above, it is called from the platform's dialog callback
     * or directly when there is no dialog.
     */
    void notifyExitSuc();
}
