/*
 * Adapts DefaultFunction's hooks to the box SDK. setParam registers this instance with
 * FunctionManager as the current box function. The player, box, withdrawal and account-binding
 * calls then reach ZenvovelBoxSdk before the inherited behaviour runs.
 */
package com.zenvovel.asdk.functionsdk.archlybox;

import android.app.Activity;

import com.zenvovel.asdk.box.ZenvovelBoxSdk;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.function.FunctionManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Plugin that forwards each call to ZenvovelBoxSdk first, then to the default implementation.
 */
public class ZenvovelBoxFunction extends DefaultFunction {

    @Override
    public void setParam(JSONObject jsonObject) {
        LogUtils.d("setParam");
        // Only this method hands the instance to FunctionManager, so the manager has no current
        // box function until setParam runs.
        FunctionManager.getInstance().setCurBoxFunction(this);
        super.setParam(jsonObject);
    }

    @Override
    public void setPlayerId(String pid) {
        ZenvovelBoxSdk.setPlayerId(pid);
        super.setPlayerId(pid);
    }

    @Override
    public void showGameBox(Activity activity) {
        ZenvovelBoxSdk.showBox(activity);
        super.showGameBox(activity);
    }

    @Override
    public void withdrawal(Activity activity) {
        ZenvovelBoxSdk.withdrawal(activity);
        super.withdrawal(activity);
    }

    @Override
    public void bindAccountReq(Activity activity, Map<String, Object> params, String description) {
        ZenvovelBoxSdk.bindAccountReq(activity,params,description);
        super.bindAccountReq(activity, params, description);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Clears the SDK's state first, then runs the parent's teardown.
        ZenvovelBoxSdk.clear();
        super.onDestroy(activity);
    }

    @Override
    public String versionName() {
        // Returns a constant and, unlike the other overrides, does not call the parent.
        return "ZenvovelBoxFunction_2.1.1";
    }
}
