/*
 * A do-nothing IUnionManager in which every method is empty or returns a fixed value. Support
 * queries answer false, getBindInfo gives a zero-length array, versionName gives an empty string
 * and getUnionParam gives null. DefaultUnion reports success on logout and exit, but this class's
 * logout, exit, notifyLogoutSuc and notifyExitSuc all stay silent. A flow that waits for one of
 * those notices through this manager therefore never hears back.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultUnionManager implements IUnionManager {

    /**
     * Empty: no login starts and no result follows.
     */
    @Override
    public void login(Activity activity) {

    }

    @Override
    public boolean isSupportFreeLogin() {
        return false;
    }

    @Override
    public void freeLogin(Activity activity) {

    }

    /**
     * Unlike DefaultUnion.logout, nothing is notified here, not even through the empty
     * notifyLogoutSuc below.
     */
    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void submitRoleInfoByEvent(EventData eventData) {

    }

    @Override
    public boolean isSupportExitDialog() {
        return false;
    }

    /**
     * Empty, and notifyExitSuc is not called, so an exit routed here reports nothing.
     */
    @Override
    public void exit(Activity activity) {

    }

    @Override
    public boolean isSupportUserCenter() {
        return false;
    }

    @Override
    public void enterUserCenter(Activity activity) {

    }

    /**
     * Takes no PreOrderResult, unlike IUnion.pay; the body is empty either way.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {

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
        // A zero-length array, not null, so callers can loop without a null check.
        return new BindUserInfo[0];
    }

    @Override
    public JSONObject getUnionParam() {
        // Returns null, not an empty JSONObject, so any caller reading union parameters through
        // this manager has to null-check first.
        return null;
    }

    /**
     * Both notify methods are empty, so success notices sent to this manager go nowhere.
     */
    @Override
    public void notifyLogoutSuc() {

    }

    @Override
    public void notifyExitSuc() {

    }

    /**
     * Both setParam overloads discard their argument.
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
        return "";
    }

    /**
     * The lifecycle and result hooks from here through onAttachBaseContext are all empty and
     * forward nothing.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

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
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {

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
    public boolean isSupportEnterRealName() {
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
     * The callback is never called back, so a waiting caller gets neither onSuccess nor onFail.
     */
    @Override
    public void queryRealNameInfo(QueryRealNameInfoCallback queryRealNameInfoCallback) {

    }
}
