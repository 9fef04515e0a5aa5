/*
 * Keeps a single manager that loads tracker plugins by reflection from a JSON array and relays
 * every lifecycle, account, payment, ad and custom event to each of them. setParam must run before
 * any other callback, since every dispatch loop walks trackerMap and does nothing while it is
 * empty. Before relaying, the game-progress and pay-request callbacks pass the role data to
 * UnionHelper, and onPaySuccess is suppressed entirely when a union plugin exists. onCreate also
 * registers an init callback that starts the ControlBeat heartbeat once init succeeds with a
 * server data source, and onExit stops that heartbeat on channel 1.
 */
package com.zenvovel.asdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.analytics.control.beat.ControlBeat;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.UnionHelper;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerManager extends DefaultTrackerManager {

    private TrackerManager() {
    }

    /**
     * The holder idiom defers creating the instance until the first call, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    public static TrackerManager getInstance() {
        return TrackerHolder.instance;
    }

    /**
     * Keys are the fully qualified class names from the config, so a repeated className replaces
     * the earlier tracker. As a HashMap it dispatches in hash order, not the order of the JSON
     * array. Access is not synchronised.
     */
    Map<String, DefaultTracker> trackerMap = new HashMap<>();

    @Override
    public void setParam(JSONArray trackerParams) {
        if (trackerParams != null && trackerParams.length() >= 0) {
            // Each entry is handled on its own: a missing className, an unknown class, a class
            // that is not a DefaultTracker, or a failing setParam is caught and logged, and the
            // loop moves on to the next entry.
            for (int i = 0; i < trackerParams.length(); i++) {
                DefaultTracker tracker = null;
                String className = null;
                try {
                    JSONObject param = trackerParams.getJSONObject(i);
                    className = param.getString("className");
                    if (!TextUtils.isEmpty(className)) {
                        // Reflection needs a public no-argument constructor on the tracker class.
                        tracker = (DefaultTracker) Class.forName(className).newInstance();
                        tracker.setParam(param);
                        LogUtils.printI("Plugin-Tracker-Vn:" + tracker.versionName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // tracker is assigned before setParam and versionName run, so a tracker whose
                // setParam throws is still registered here.
                if (tracker != null) {
                    if (!TextUtils.isEmpty(className)) {
                        trackerMap.put(className, tracker);
                    }
                }
            }
        }
    }

    @Override
    public void onInitApiSuc() {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onInitApiSuc();
        }
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onSdkRegistration(sdkUserInfo);
        }
    }

    @Override
    public void onSdkLogin(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onSdkLogin(sdkUserInfo);
        }
    }

    @Override
    public void onGameRegistration(EventData eventData) {
        // Role info reaches UnionHelper before any tracker sees the event. Registration, enter
        // game, level up, tutorial, achievement and pay request share this pattern; onEvent and
        // onRealTimeEvent do not.
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onGameRegistration(eventData);
        }
    }

    @Override
    public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onLogoutSuccess(sdkUserInfo);
        }
    }

    @Override
    public void onEnterGame(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onEnterGame(eventData);
        }
    }

    @Override
    public void onLevelUp(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onLevelUp(eventData);
        }
    }

    @Override
    public void onTutorialCompleted(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onTutorialCompleted(eventData);
        }
    }

    @Override
    public void onAchievementUnlock(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAchievementUnlock(eventData);
        }
    }

    @Override
    public void onPayRequest(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onPayRequest(eventData);
        }
    }

    @Override
    public void onPaySuccess(EventData eventData) {
        // With a union plugin present, no tracker receives pay success through this path.
        if (PluginManager.getInstance().isExistUnion()) {
            return;
        }
        for (DefaultTracker tracker : trackerMap.values()) {
            // Each call is wrapped so a throwing tracker cannot keep the rest from the purchase.
            // In the other dispatch loops an exception propagates, and later trackers miss that
            // event.
            try {
                tracker.onPaySuccess(eventData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccessList) {
        for (DefaultTracker tracker : trackerMap.values()) {
            try {
                tracker.onPaySuccessForSdk(sdkPaySuccessList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvent(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onEvent(eventData);
        }
    }

    @Override
    public void onRealTimeEvent(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRealTimeEvent(eventData);
        }
    }

    @Override
    public void onServerEvent(JSONArray serverEvent) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onServerEvent(serverEvent);
        }
    }

    @Override
    public void onExit() {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onExit();
        }
        // The heartbeat is stopped only for channel 1, after every tracker has handled exit.
        if (AppParamsHelper.getInstance().getChannel() == 1) {
            ControlBeat.getInstance().stop();
        }
    }

    @Override
    public void onAFEvent(String eventName, Map<String, Object> param) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAFEvent(eventName, param);
        }
    }

    @Override
    public void onAFConversionDataSuccess(String tag, Map<String, Object> param) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAFConversionDataSuccess(tag, param);
        }
    }

    @Override
    public void onAdEvent(String eventName, Map<String, Object> param) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAdEvent(eventName, param);
        }
    }

    @Override
    public void onRewardVideoAdShow(Map<String, Object> param) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRewardVideoAdShow(param);
        }
    }

    @Override
    public void onRewardVideoAdWatchComplete(Map<String, Object> param) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRewardVideoAdWatchComplete(param);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Trackers get onCreate first, and only then is the init callback registered.
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onCreate(activity);
        }
        //初始化成功后，有服务器数据源才开启心跳
        AbstractNetApi.Callback callback = new AbstractNetApi.Callback() {
            @Override
            protected void onSuccess() {
                // The heartbeat starts only after init succeeds and only when the cached config
                // reports a server data source; otherwise the outcome is just logged.
                if (CoreCacheHelper.getInstance().hasServerDataSource()) {
                    ControlBeat.getInstance().start();
                    LogUtils.d("有服务器数据源，开启服务器控制信息心跳");
                } else {
                    LogUtils.d("无服务器数据源，不开启服务器控制信息心跳");
                }
            }

            @Override
            protected void onFail(int code, String msg) {

            }
        };
        //失败也保留
        callback.setType(AbstractNetApi.Callback.TYPE_FAIL_RETAIN);
        // Each onCreate call builds and hands over a new callback instance.
        InitApi.getInstance().addCallback(callback);
    }

    @Override
    public void onDestroy(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRestart(activity);
        }
    }

    @Override
    public String versionName() {
        // Identifies this manager only; each tracker's own version is logged when setParam loads
        // it.
        return "ZenvovelAnalytics_2.6.0";
    }

    @Override
    public void onAttachBaseContext(Context base) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAttachBaseContext(base);
        }
    }

    private static final class TrackerHolder {
        private static final TrackerManager instance = new TrackerManager();
    }
}
