/*
 * Contract a channel plugin fills in on top of IPlugin, covering login, payment, exit, user
 * center, account binding and real-name checks. Most features come as a pair: an isSupport query
 * and the action it guards, such as freeLogin, exit dialog, user center, bind and real-name entry
 * or lookup. Payment here also receives the PreOrderResult from order creation.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.api.IPlugin;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;

/**
 * <pre>
 *     desc   : 渠道登录，支付
 * </pre>
 */
public interface IUnion extends IPlugin {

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

    /**
     * Gets the PreOrderResult along with the order and role, unlike IUnionManager.pay, which takes
     * only the order and role.
     */
    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult);

    boolean isSupportBind();

    void bind(int bindUserType);

    /**
     * Returns the account bindings the channel knows; DefaultUnion returns an empty array rather
     * than null.
     */
    BindUserInfo[] getBindInfo();

    boolean isSupportRealName();

    boolean isSupportQueryRealNameInfo();

    void enterRealName(Activity activity);

    /**
     * Results come back through the callback; QueryRealNameInfoCallbackImp can wrap it so they
     * arrive on the main handler.
     */
    void queryRealNameInfo(QueryRealNameInfoCallback queryRealNameInfoCallback);
}
