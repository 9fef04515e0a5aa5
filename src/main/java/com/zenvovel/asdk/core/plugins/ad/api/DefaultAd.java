/*
 * Supplies an IAd whose methods all do nothing: each void method has an empty body, and
 * versionName returns an empty string. The lifecycle callbacks, setParam, onInitApiSuc and
 * versionName override members that IAd itself does not declare, so they come from IPlugin. No
 * listener passed in is ever called. A caller that waits for a splash, interstitial, banner,
 * reward or native callback from this object will therefore never get one.
 */
package com.zenvovel.asdk.core.plugins.ad.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Can stand in wherever an IAd is needed, so calls go through with no effect and need no null
 * check. None of its methods reads the Activity, Intent or Application it receives.
 */
public class DefaultAd implements IAd {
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
    public void onAttachBaseContext(Context base) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    /**
     * Leaves the container untouched and never calls adListener, so any flow that continues only
     * on a splash callback will not go on.
     */
    @Override
    public void showSplashAd(Activity activity, final ViewGroup container, ASplashAdListener adListener) {

    }

    @Override
    public void showInterstitialAd(AInterstitialListener interstitialListener) {

    }

    @Override
    public void showInterstitialAd(AInterstitialListener interstitialListener, String scenarioId) {

    }

    @Override
    public void showInterstitialAd(AInterstitialListener interstitialListener, boolean isFullScreenDisplay) {

    }

    @Override
    public void showInterstitialAd(AInterstitialListener interstitialListener, String scenarioId, boolean isFullScreenDisplay) {

    }

    @Override
    public void showBannerAd(ViewGroup container, ABannerListener listener) {

    }

    /**
     * No reward or close callback reaches adListener, and userId and userData are dropped.
     */
    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener adListener, String userId, String userData) {

    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener adListener, String userId, String userData, String scenarioId) {

    }

    @Override
    public void loadNativeAd(Activity activity, int widthDp, ANativeAdListener adListener) {

    }

    @Override
    public void loadNativeAd(Activity activity, int widthDp, ANativeAdListener adListener, Map<String, Object> localMap) {

    }

    /**
     * Both setParam overloads discard their argument, so any configuration handed to this object
     * is lost.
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

    /**
     * Returns an empty string rather than null, so callers can compare or concatenate the result
     * without a null check.
     */
    @Override
    public String versionName() {
        return "";
    }
}
