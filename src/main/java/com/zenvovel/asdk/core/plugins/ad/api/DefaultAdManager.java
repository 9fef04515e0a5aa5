/*
 * Implements IAdManager with empty bodies throughout: nothing is shown or loaded, no listener is
 * invoked, and versionName yields an empty string. The ad methods mirror IAd's one for one. The
 * lifecycle hooks, setParam, onInitApiSuc and versionName override members that IAdManager
 * inherits from IPluginManager, because IAdManager itself declares only the ad methods. The class
 * keeps no state, so instances are interchangeable and any call order is accepted.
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
 * Takes the same calls as DefaultAd but through the manager-side interface, so code typed against
 * IAdManager runs while every request is ignored.
 */
public class DefaultAdManager implements IAdManager {
    @Override
    public void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener adListener) {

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

    /**
     * Whichever interstitial overload is used, scenarioId and isFullScreenDisplay are ignored and
     * interstitialListener receives nothing.
     */
    @Override
    public void showInterstitialAd(AInterstitialListener interstitialListener, String scenarioId, boolean isFullScreenDisplay) {

    }

    @Override
    public void showBannerAd(ViewGroup container, ABannerListener listener) {

    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener adListener, String userId, String userData) {

    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener adListener, String userId, String userData, String scenarioId) {

    }

    @Override
    public void loadNativeAd(Activity activity, int widthDp, ANativeAdListener adListener) {

    }

    /**
     * localMap is neither read nor changed, so entries the caller put there stay as they were.
     */
    @Override
    public void loadNativeAd(Activity activity, int widthDp, ANativeAdListener adListener, Map<String, Object> localMap) {

    }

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
     * Returns an empty, never-null string.
     */
    @Override
    public String versionName() {
        return "";
    }

    /**
     * Activity results and permission results delivered here are dropped, so requestCode,
     * resultCode and grantResults go no further through this object.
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
