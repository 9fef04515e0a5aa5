/*
 * A do-nothing IUnion for when no channel plugin does the work. Every lifecycle hook, login, pay,
 * bind, user center and real-name entry is empty, and every isSupport query answers false. logout
 * and exit are the only methods with a body. Each hands straight to UnionHelper to report success,
 * so those two flows still complete. The value getters return fixed empties: a zero-length bind
 * array and an empty version string.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.UnionHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultUnion implements IUnion {

    /**
     * Every hook from here through onAttachBaseContext is empty, so activity results, permission
     * results and app or activity lifecycle events are dropped here.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {

    }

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
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }

    @Override
    public void login(Activity activity) {

    }

    @Override
    public boolean isSupportFreeLogin() {
        // Reports free login as unsupported, which matches freeLogin below doing nothing.
        return false;
    }

    @Override
    public void freeLogin(Activity activity) {

    }

    @Override
    public void logout(Activity activity) {
        // Logout completes in the same call: success goes out through UnionHelper with no platform
        // step before it, so a caller waiting for the logout notice still gets one.
        UnionHelper.notifyLogoutSuc();
    }

    @Override
    public void submitRoleInfoByEvent(EventData eventData) {

    }

    @Override
    public boolean isSupportExitDialog() {
        return false;
    }

    @Override
    public void exit(Activity activity) {
        // With no exit dialog of its own (isSupportExitDialog is false), exit reports success
        // directly, as the IUnion.exit contract asks in that case.
        UnionHelper.notifyExitSuc();
    }

    @Override
    public boolean isSupportUserCenter() {
        return false;
    }

    @Override
    public void enterUserCenter(Activity activity) {

    }

    /**
     * Empty: no payment starts and nothing is reported back for this order.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult) {

    }

    @Override
    public boolean isSupportBind() {
        return false;
    }

    @Override
    public void bind(int bindUserType) {

    }

    @Override
    public BindUserInfo[] getBindInfo() {
        // A zero-length array rather than null, so callers can loop over it without a null check.
        return new BindUserInfo[0];
    }

    @Override
    public boolean isSupportRealName() {
        return false;
    }

    @Override
    public boolean isSupportQueryRealNameInfo() {
        return false;
    }

    @Override
    public void enterRealName(Activity activity) {

    }

    /**
     * The callback is never invoked, so a caller waiting on it gets neither onSuccess nor onFail.
     */
    @Override
    public void queryRealNameInfo(QueryRealNameInfoCallback queryRealNameInfoCallback) {

    }

    /**
     * Both setParam overloads ignore their input; no configuration is kept.
     */
    @Override
    public void setParam(JSONArray jsonArray) {

    }

    @Override
    public void setParam(JSONObject jsonObject) {

    }

    @Override
    public void onInitApiSuc() {

    }

    @Override
    public String versionName() {
        // An empty string rather than null.
        return "";
    }
}
