/*
 * Connects the AnyThink ad SDK to the DefaultAd plugin interface. setParam first reads the app
 * credentials and a placement id for each ad format from JSON. onApplicationOnCreate then
 * initialises the SDK, and onCreate builds one helper for each non-empty placement id, so setParam
 * must run before both. The show and load methods log and return when their placement id is empty,
 * and otherwise delegate to the matching helper and then call the superclass; only the
 * scenario-only interstitial overload skips that superclass call. Splash ads get a fresh helper on
 * every call instead of one kept from onCreate.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.ad.api.DefaultAd;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;

import java.util.Map;

import org.json.JSONObject;

public class TopOnAd extends DefaultAd {
    /**
     * App id and key are passed to ATSDK.init; a missing JSON key gives "", and if setParam never
     * ran they are null.
     */
    private String appId;
    private String appKey;
    /**
     * An empty placement id turns that format off: onCreate builds no helper and the matching show
     * or load method returns early.
     */
    private String splashId;
    private String bannerId;
    private String interstitialId;
    private String interstitialVideoId;
    private String rewardVideoId;
    private String nativeId;

    /**
     * Each helper is null until onCreate builds it; the two interstitial helpers share one class.
     */
    private BannerAdHelper bannerAdHelper;
    private InterstitialAdHelper interstitialAdHelper;
    private InterstitialAdHelper interstitialVideoAdHelper;
    private RewardVideoAdHelper rewardVideoAdHelper;
    private NativeAdHelper nativeAdHelper;

    /**
     * True unless the param value is exactly "false"; when true, onCreate starts a reward video
     * load as soon as its helper exists.
     */
    private boolean rewardVideoPreload;//加载广告

    @Override
    public void onApplicationOnCreate(Application application) {
        // Network debug logging follows the app's log-debug setting and is set before init.
        ATSDK.setNetworkLogDebug(AppParamsHelper.getInstance().isLogDebug());
        LogUtils.printE("TopOn SDK version: " + ATSDK.getSDKVersionName());
        // Uses the credentials stored by setParam, which therefore has to run first.
        ATSDK.init(application, appId, appKey);
        super.onApplicationOnCreate(application);
    }

    @Override
    public void onCreate(Activity activity) {
        // Every onCreate call replaces the banner, interstitial and reward helpers with new ones
        // bound to the new activity.
        if (!TextUtils.isEmpty(bannerId)) {
            bannerAdHelper = new BannerAdHelper(activity, bannerId);
        }
        if (!TextUtils.isEmpty(interstitialId)) {
            // The third argument is what tells the picture helper apart from the video one.
            interstitialAdHelper = new InterstitialAdHelper(activity, interstitialId, "picture");
        }

        if (!TextUtils.isEmpty(interstitialVideoId)) {
            interstitialVideoAdHelper = new InterstitialAdHelper(activity, interstitialVideoId, "video");
        }

        if (!TextUtils.isEmpty(rewardVideoId)) {
            rewardVideoAdHelper = new RewardVideoAdHelper(activity, rewardVideoId);
            if (rewardVideoPreload) {
                rewardVideoAdHelper.load();
            }
        }

        // The native helper is created only once, unlike the other helpers, so it keeps the first
        // activity it received.
        if (!TextUtils.isEmpty(nativeId) && nativeAdHelper == null) {
            nativeAdHelper = new NativeAdHelper(activity, nativeId);
        }

        super.onCreate(activity);
    }

    @Override
    public void setParam(JSONObject param) {
        // A null param leaves every field as it was.
        if (param == null) {
            Log.e("TopOnAd", "param is null");
            return;
        }
        this.appId = param.optString("appId");
        this.appKey = param.optString("appKey");
        this.splashId = param.optString("splashId");
        this.bannerId = param.optString("bannerId");
        this.interstitialId = param.optString("interstitialId");
        this.interstitialVideoId = param.optString("interstitialVideoId");
        this.rewardVideoId = param.optString("rewardVideoId");
        this.nativeId = param.optString("nativeId");
        // The default is null, so a missing key still counts as preload on.
        String rewardVideoPreload = param.optString("rewardVideoPreload", null);
        // Examples: a missing key gives true, "false" gives false, and "FALSE" gives true, because
        // equals is case-sensitive.
        this.rewardVideoPreload = !"false".equals(rewardVideoPreload);
    }

    @Override
    public void showSplashAd(Activity activity, ViewGroup viewGroup, ASplashAdListener aSplashAdListener) {
        // The splash id is not checked for emptiness here, unlike the other formats.
        SplashAdHelper splashAdHelper = new SplashAdHelper(splashId);
        splashAdHelper.show(activity, viewGroup, aSplashAdListener);
        super.showSplashAd(activity, viewGroup, aSplashAdListener);
    }

    @Override
    public void showInterstitialAd(AInterstitialListener aInterstitialListener) {
        // This guard checks the id, not the helper; the helper is non-null only if onCreate ran
        // after setParam.
        if (TextUtils.isEmpty(interstitialId)) {
            LogUtils.printE("interstitialId is empty,return");
            return;
        }
        interstitialAdHelper.show(aInterstitialListener);
        super.showInterstitialAd(aInterstitialListener);
    }

    @Override
    public void showInterstitialAd(AInterstitialListener aInterstitialListener, String scenario) {
        if (TextUtils.isEmpty(interstitialId)) {
            LogUtils.printE("interstitialId is empty,return");
            return;
        }
        // This overload delegates with the scenario and makes no superclass call.
        interstitialAdHelper.show(aInterstitialListener, scenario);
    }

    @Override
    public void showInterstitialAd(AInterstitialListener aInterstitialListener, boolean isVideo) {
        // isVideo picks both the placement id that is checked and the helper that shows the ad.
        if (isVideo) {
            if (TextUtils.isEmpty(interstitialVideoId)) {
                LogUtils.printE("interstitialVideoId is empty,return");
                return;
            }
            interstitialVideoAdHelper.show(aInterstitialListener);
        } else {
            if (TextUtils.isEmpty(interstitialId)) {
                LogUtils.printE("interstitialId is empty,return");
                return;
            }
            interstitialAdHelper.show(aInterstitialListener);
        }
        super.showInterstitialAd(aInterstitialListener, isVideo);
    }

    @Override
    public void showInterstitialAd(AInterstitialListener aInterstitialListener, String scenario, boolean isVideo) {
        if (isVideo) {
            if (TextUtils.isEmpty(interstitialVideoId)) {
                LogUtils.printE("interstitialVideoId is empty,return");
                return;
            }
            interstitialVideoAdHelper.show(aInterstitialListener, scenario);
        } else {
            if (TextUtils.isEmpty(interstitialId)) {
                LogUtils.printE("interstitialId is empty,return");
                return;
            }
            interstitialAdHelper.show(aInterstitialListener, scenario);
        }
        super.showInterstitialAd(aInterstitialListener, scenario, isVideo);
    }

    @Override
    public void showBannerAd(ViewGroup viewGroup, ABannerListener aBannerListener) {
        if (TextUtils.isEmpty(bannerId)) {
            LogUtils.printE("bannerId is empty,return");
            return;
        }
        bannerAdHelper.show(viewGroup, aBannerListener);
        super.showBannerAd(viewGroup, aBannerListener);
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener rewardVideoAdListener, String userId, String userData) {
        if (TextUtils.isEmpty(rewardVideoId)) {
            LogUtils.printE("rewardVideoId is empty,return");
            return;
        }
        // The user data and listener are set on the shared helper right before show, replacing
        // whatever the previous call set.
        rewardVideoAdHelper.setUserData(userId, userData).setListener(rewardVideoAdListener).show(activity);
        super.showRewardVideoAd(activity, rewardVideoAdListener, userId, userData);
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener rewardVideoAdListener, String userId, String userData, String scenario) {
        if (TextUtils.isEmpty(rewardVideoId)) {
            LogUtils.printE("rewardVideoId is empty,return");
            return;
        }
        rewardVideoAdHelper.setUserData(userId, userData).setListener(rewardVideoAdListener).show(activity, scenario);
        super.showRewardVideoAd(activity, rewardVideoAdListener, userId, userData, scenario);
    }

    @Override
    public void loadNativeAd(Activity activity, int layout, ANativeAdListener aNativeAdListener) {
        if (TextUtils.isEmpty(nativeId)) {
            LogUtils.printE("nativeId is empty,return");
            return;
        }
        // The helper is built in onCreate, or here on first use, and reused afterwards, so the
        // activity it was built with is the one it keeps.
        if (nativeAdHelper == null) {
            nativeAdHelper = new NativeAdHelper(activity, nativeId);
        }
        // Layout and listener are set on the shared helper before each load, so the latest call's
        // listener gets the result.
        nativeAdHelper.setLayout(layout).setaNativeAdListener(aNativeAdListener).load();
        super.loadNativeAd(activity, layout, aNativeAdListener);
    }

    @Override
    public void loadNativeAd(Activity activity, int layout, ANativeAdListener aNativeAdListener, Map<String, Object> localMap) {
        if (TextUtils.isEmpty(nativeId)) {
            LogUtils.printE("nativeId is empty,return");
            return;
        }
        if (nativeAdHelper == null) {
            nativeAdHelper = new NativeAdHelper(activity, nativeId);
        }
        // localMap goes only to the helper; the superclass receives the three-argument call
        // without it.
        nativeAdHelper.setLayout(layout).setaNativeAdListener(aNativeAdListener).load(localMap);
        super.loadNativeAd(activity, layout, aNativeAdListener);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The banner helper is the only one released on destroy.
        if (bannerAdHelper != null) {
            bannerAdHelper.onDestroy();
        }
        super.onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public String versionName() {
        // Fixed version string, independent of the SDK version logged at init.
        return "TopOnAdSDK_2.4.1_PV5.7.75";
    }
}
