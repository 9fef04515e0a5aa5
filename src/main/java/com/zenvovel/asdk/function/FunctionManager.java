/*
 * Loads function plugins listed in a JSON array and keeps them in a map keyed by class name.
 * Lifecycle events and the deprecated token and tracking calls are passed to every loaded plugin.
 * Binding, sharing, authorizing, the game box, anti status and the newer getToken are handed to a
 * single FunctionHelper instead. onCreate saves the current activity, which bindAccountReq reads,
 * and onDestroy clears the helper and may forget that activity. setParam has to run before any
 * method that loops over channelMap, because the map is only created there.
 */
package com.zenvovel.asdk.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunctionManager;
import com.zenvovel.asdk.core.plugins.function.api.IFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.CheckTokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能管理器
 */
public class FunctionManager extends DefaultFunctionManager {

    /**
     * 活动上下文
     */
    private Activity activity;
    /**
     * 功能辅助类
     */
    private FunctionHelper functionHelper = new FunctionHelper();
    /**
     * 按类名保存的功能插件
     */
    private Map<String, IFunction> channelMap;

    /**
     * 构造方法
     */
    private FunctionManager() {

    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static FunctionManager getInstance() {
        /*
         * 单例模式，每次获取都获取同一个实例
         */
        return FunctionManagerHolder.instance;
    }

    @Override
    public void setParam(JSONArray params) {
        // A new map replaces any earlier one, so a second setParam call drops the plugins loaded
        // before instead of merging with them. An empty array leaves the map empty, and every loop
        // below then does nothing.
        channelMap = new HashMap<>();

        if (params != null && params.length() >= 0) {
            int length = params.length();
            for (int i = 0; i < length; i++) {
                DefaultFunction defaultFunction = null;
                String className = null;
                try {
                    // Each entry must be an object whose "className" names a DefaultFunction
                    // subclass with a public no-argument constructor. getString throws when the
                    // key is missing, and the catch below handles that.
                    JSONObject item = params.getJSONObject(i);
                    className = item.getString("className");
                    if (!TextUtils.isEmpty(className)) {
                        defaultFunction = (DefaultFunction) Class.forName(className).newInstance();
                        defaultFunction.setParam(item);
                        LogUtils.printI("Plugin-Function-Vn:" + defaultFunction.versionName());
                    }
                } catch (Exception e) {
                    // Failures are caught per entry, so one bad entry does not stop the later
                    // entries from loading.
                    e.printStackTrace();
                }

                // defaultFunction is assigned before its setParam runs. An entry whose setParam or
                // versionName throws is therefore still stored. Only a failure up to and including
                // instantiation keeps an entry out.
                if (defaultFunction != null && !TextUtils.isEmpty(className)) {
                    // If two entries name the same class, the later instance replaces the earlier
                    // one.
                    channelMap.put(className, defaultFunction);
                }
            }
        }

        LogUtils.d("setParam");
    }

    /**
     * 获取当前上下文
     *
     * @return 上下文
     */
    public Activity getActivity() {
        // Null until onCreate has run, and null again after onDestroy for that same activity.
        return activity;
    }

    /**
     * The methods below that take an Activity pass the caller's activity on, not the saved one.
     * Only bindAccountReq uses the field.
     */
    @Override
    public void bindAccount(Activity activity, int scene, String authTag) {
        functionHelper.bindAccount(activity, scene, authTag);
    }

    @Override
    public void bindAccountReq(Map<String, Object> bindAccountResp, String authTag) {
        // Uses the activity saved by onCreate, which is null until onCreate has run and once its
        // onDestroy has.
        functionHelper.bindAccountReq(activity, bindAccountResp, authTag);
    }

    @Override
    public void withdrawal(Activity activity) {
        functionHelper.withdrawal(activity);
    }

    @Override
    public void addBindAccountItem(GridItem bindAccountItem) {
        functionHelper.addBindAccountItem(bindAccountItem);
    }

    @Override
    public void addShareItem(ShareItem shareItem) {
        functionHelper.addShareItem(shareItem);
    }

    @Override
    public void share(Activity activity, ShareParams shareParams) {
        functionHelper.share(activity, shareParams);
    }

    @Override
    public void setCurBoxFunction(IFunction curBoxFunction) {
        functionHelper.setCurBoxFunction(curBoxFunction);
    }

    @Override
    public void setPlayerId(String playerId) {
        functionHelper.setPlayerId(playerId);
    }

    @Override
    public void showGameBox(Activity activity) {
        functionHelper.showGameBox(activity);
    }

    @Override
    public void authorize(Activity activity, int scene, String authTag) {
        functionHelper.authorize(activity, scene, authTag);
    }

    @Override
    public void authorizeReq(Map<String, Object> authorizeResp, String authTag) {
        // Unlike bindAccountReq, no activity is passed to the helper here.
        functionHelper.authorizeReq(authorizeResp, authTag);
    }

    public void addAuthorizeItem(AuthorizeItem authorizeItem) {
        functionHelper.addAuthorizeItem(authorizeItem);
    }

    @Override
    @Deprecated
    public void getToken(int type, TokenCallback tokenCallback) {
        // The same callback object is given to every plugin in turn, in HashMap iteration order,
        // which is not fixed.
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.getToken(type, tokenCallback);
        }
    }

    @Override
    @Deprecated
    public void setExtraData(int type, String tag, String value) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.setExtraData(type, tag, value);
        }
    }

    @Override
    @Deprecated
    public void setTrackId(int type, String trackId) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.setTrackId(type, trackId);
        }
    }

    @Override
    @Deprecated
    public void checkToken(int type, Map<String, Object> extra, CheckTokenCallback checkTokenCallback) {
        // Every plugin receives the same extra map, not a copy. A change one plugin makes to it is
        // visible to the plugins called after it.
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.checkToken(type, extra, checkTokenCallback);
        }
    }

    public void addAntiWatcherItem(AntiWatcherItem antiWatcherItem) {
        functionHelper.addAntiWatcherItem(antiWatcherItem);
    }

    @Override
    public void getToken(TokenGetCallback tokenGetCallback) {
        // The non-deprecated token request goes only to the helper and never reaches the loaded
        // plugins.
        functionHelper.getToken(tokenGetCallback);
    }

    @Override
    public void checkAntiStatus(CheckStatusInfo checkStatusInfo, CheckAntiStatusCallback checkAntiStatusCallback) {
        functionHelper.checkAntiStatus(checkStatusInfo, checkAntiStatusCallback);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // Plugins receive each lifecycle event in HashMap iteration order, so no plugin can rely
        // on running before another.
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context context) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onAttachBaseContext(context);
        }
    }

    @Override
    public void onResume(Activity activity) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // The most recently created activity replaces any earlier one before the plugins are
        // notified.
        this.activity = activity;

        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The helper is cleared whenever any activity is destroyed, not only the saved one.
        functionHelper.clear();
        // The saved reference is dropped only when it is this same activity. For example, if A is
        // created and then B, B is saved; destroying A then leaves B saved.
        if (this.activity == activity) {
            this.activity = null;
        }

        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        Iterator<IFunction> iterator = channelMap.values().iterator();
        while (iterator.hasNext()) {
            IFunction iFunction = iterator.next();
            iFunction.onRestart(activity);
        }
    }

    @Override
    public String versionName() {
        // This fixed string names the manager itself. Each plugin's own version is only logged
        // during setParam.
        return "ZenvovelFunction_2.2.0";
    }

    /**
     * 单例持有类
     */
    private static final class FunctionManagerHolder {
        /**
         * 单例实例
         */
        private static final FunctionManager instance = new FunctionManager();
    }
}
