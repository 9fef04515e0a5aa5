/*
 * Implements every ITrackerManager method as a no-op, including the lifecycle hooks and both
 * setParam overloads, so a subclass overrides only the events it fans out. No state is kept, and
 * no method calls another.
 */
package com.zenvovel.asdk.core.plugins.analytics.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No-op ITrackerManager: every event and lifecycle callback is ignored, so a subclass overrides
 * only the ones it fans out.
 */
public class DefaultTrackerManager implements ITrackerManager {
    /**
     * Each override below matches one ITrackerManager method. Because all of them are empty, a
     * subclass that leaves one out silently drops that event instead of failing to compile.
     */
    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {

    }

    @Override
    public void onSdkLogin(SdkUserInfo sdkUserInfo) {

    }

    @Override
    public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {

    }

    @Override
    public void onGameRegistration(EventData eventData) {

    }

    @Override
    public void onEnterGame(EventData eventData) {

    }

    @Override
    public void onLevelUp(EventData eventData) {

    }

    @Override
    public void onTutorialCompleted(EventData eventData) {

    }

    @Override
    public void onAchievementUnlock(EventData eventData) {

    }

    @Override
    public void onPayRequest(EventData eventData) {

    }

    @Override
    public void onPaySuccess(EventData eventData) {

    }

    /**
     * The SDK order list arrives as a List; whether it is null, empty or full, nothing is done
     * with it here.
     */
    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccessList) {

    }

    @Override
    public void onEvent(EventData eventData) {

    }

    @Override
    public void onRealTimeEvent(EventData eventData) {

    }

    /**
     * The server event arrives as an untyped JSONArray, and nothing parses it at this level.
     */
    @Override
    public void onServerEvent(JSONArray serverEvent) {

    }

    @Override
    public void onExit() {

    }

    /**
     * The map is named param here but eventValue in DefaultTracker; only its position matters when
     * forwarding.
     */
    @Override
    public void onAFEvent(String eventName, Map<String, Object> param) {

    }

    @Override
    public void onAFConversionDataSuccess(String tag, Map<String, Object> param) {

    }

    /**
     * Unlike DefaultTracker.onAdEvent, nothing here checks a switch. A subclass that forwards to
     * each tracker's onAdEvent leaves the gating to each tracker.
     */
    @Override
    public void onAdEvent(String eventName, Map<String, Object> param) {

    }

    @Override
    public void onRewardVideoAdShow(Map<String, Object> param) {

    }

    @Override
    public void onRewardVideoAdWatchComplete(Map<String, Object> param) {

    }

    /**
     * Both setParam overloads discard their argument, so configuration passed to a manager built
     * on this class has no effect unless a subclass overrides them.
     */
    @Override
    public void setParam(JSONArray param) {

    }

    @Override
    public void setParam(JSONObject param) {

    }

    @Override
    public void onInitApiSuc() {

    }

    @Override
    public String versionName() {
        // versionName reports an empty string rather than null.
        return "";
    }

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
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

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
}
