/*
 * Adapts the analytics plugin's DefaultTracker callbacks to the tracker SDK: lifecycle hooks drive
 * ZenvovelTracker and GameTracker session calls, and each game callback converts its EventData
 * through TrackerInfoUtils before handing it to GameTracker. onApplicationOnCreate initialises
 * ZenvovelTracker, and onExit tears it down. The shared sdkUid is set on SDK login and cleared on
 * exit, so role-bearing events reported in between carry the account uid. Payment reports are
 * suppressed under the stage H5 pay mode, and the pay request is also suppressed when a union
 * plugin is present.
 */
package com.zenvovel.asdk.trackersdk.zenvovel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.tracker.GameTracker;

import java.util.Map;

import org.json.JSONObject;

public class ZenvovelDefaultTracker extends DefaultTracker {

    @Override
    public String versionName() {
        return "ZenvovelTrackerSDK_2.5.1";
    }

    @Override
    public void setParam(JSONObject param) {
        // A null param returns before super.setParam, so neither the ad switch nor the base
        // configuration changes.
        if (param == null) {
            LogUtils.d("param is null,return");
            return;
        }
        // 部分广告监听事件的开关，如果为类的成员变量的话，就重置在这里
        adEventSwitch = true;
        LogUtils.d("setParam");
        super.setParam(param);

    }

    @Override
    public void onApplicationOnCreate(Application application) {
        ZenvovelTracker.getInstance().init(application);
        LogUtils.d("onApplicationOnCreate,ZenvovelTracker.init");
    }

    @Override
    public void onCreate(Activity activity) {
        // Session start is signalled in the order active, start, create before the base class
        // handles the activity.
        GameTracker.onActive();
        GameTracker.onStart();
        GameTracker.onCreate();
        LogUtils.d("onCreate,GameTracker.onActive&onStart");
        super.onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        // A restart only re-signals session start.
        GameTracker.onStart();
        LogUtils.d("onRestart,GameTracker.onStart");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d("onRequestPermissionsResult");
        try {
            // Indexes grantResults with the permissions index, assuming both arrays line up; a
            // mismatch or null array throws, and the catch below absorbs it.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Granting READ_PHONE_STATE re-signals session start once; break stops further
                    // matches from calling it again.
                    GameTracker.onStart();
                    LogUtils.d("Manifest.permission.READ_PHONE_STATE is granted,GameTracker.onStart");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the base class is notified even when the loop above fails.
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        // Registration does not store the uid, so only a later login makes sdkUid available to
        // role events.
        GameTracker.onSdkRegistration(TrackerInfoUtils.getSdkInfo(sdkUserInfo));
        LogUtils.d("onSdkRegistration");
    }

    @Override
    public void onSdkLogin(SdkUserInfo sdkUserInfo) {
        // Stored before reporting so every subsequent role event built by TrackerInfoUtils carries
        // this uid.
        TrackerInfoUtils.setSdkUid(sdkUserInfo.getUid());
        GameTracker.onSdkLogin(TrackerInfoUtils.getSdkInfo(sdkUserInfo));
        LogUtils.d("onSdkLogin");
    }

    @Override
    public void onGameRegistration(EventData eventData) {
        GameTracker.onGameRegistration(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onGameRegistration");
    }

    @Override
    public void onEnterGame(EventData eventData) {
        GameTracker.onEnterGame(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onEnterGame");
    }

    @Override
    public void onLevelUp(EventData eventData) {
        GameTracker.onLevelUp(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onLevelUp");
    }

    @Override
    public void onTutorialCompleted(EventData eventData) {
        GameTracker.onTutorialCompleted(TrackerInfoUtils.getTutorialCompleted(eventData));
        LogUtils.d("onTutorialCompleted");
    }

    @Override
    public void onAchievementUnlock(EventData eventData) {
        GameTracker.onAchievementUnlock(TrackerInfoUtils.getAchievementUnlocked(eventData));
        LogUtils.d("onAchievementUnlock");
    }

    @Override
    public void onPayRequest(EventData eventData) {
        if (isStageH5Pay()) {
            LogUtils.d("stage h5 pay,not report onPayRequest");
            return;
        }
        // Pay requests are skipped when a union plugin exists, but onPaySuccess below has no such
        // check and still reports success.
        if (PluginManager.getInstance().isExistUnion()) {
            LogUtils.d("union pay,not report onPayRequest");
            return;
        }
        GameTracker.onPayRequest(TrackerInfoUtils.getPayInfo(eventData));
        LogUtils.d("onPayRequest");
    }

    @Override
    public void onPaySuccess(EventData eventData) {
        if (isStageH5Pay()) {
            LogUtils.d("stage h5 pay,not report onPaySuccess");
            return;
        }
        GameTracker.onPaySuccess(TrackerInfoUtils.getPayInfo(eventData));
        LogUtils.d("onPaySuccess");
    }

    private boolean isStageH5Pay() {
        // Re-read on every call, so a change to the GAME_PAY_TYPE custom param takes effect on the
        // next payment event; the constant-first equals treats a missing value as false.
        String payType = AppParamsHelper.getInstance().getCustomParam("GAME_PAY_TYPE");
        return "stage_h5_pay".equals(payType);
    }

    @Override
    public void onEvent(EventData eventData) {
        GameTracker.onEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onEvent");
    }

    @Override
    public void onRealTimeEvent(EventData eventData) {
        GameTracker.onRealTimeEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onRealTimeEvent");
    }

    @Override
    public void reportAdEvent(String eventName, Map<String, Object> params) {
        LogUtils.d(eventName + MapWrapper.printMap(params));
        // The event name serves as both type and name; params are attached as given, without
        // filtering, and no role info is set.
        UserDefinedEvent event = new UserDefinedEvent(eventName, eventName);
        event.setUserDefinedParams(params);
        GameTracker.onEvent(event);
    }

    @Override
    public void onExit() {
        // Cleared before exit so events reported after this point carry no stale uid.
        TrackerInfoUtils.setSdkUid(null);
        ZenvovelTracker.getInstance().exit();
        LogUtils.d("onExit");
    }

    @Override
    public void onAFConversionDataSuccess(String eventType, Map<String, Object> eventParams) {
        LogUtils.d(eventType);
        // Reported like an ad event, with eventType as both type and name and the conversion
        // params attached unfiltered.
        UserDefinedEvent event = new UserDefinedEvent(eventType, eventType);
        event.setUserDefinedParams(eventParams);
        GameTracker.onEvent(event);
    }


}
