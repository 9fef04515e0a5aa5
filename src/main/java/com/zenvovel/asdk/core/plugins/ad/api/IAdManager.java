/*
 * Gives the manager side the same ad calls as IAd, with identical signatures, but builds on
 * IPluginManager instead of IPlugin. Every method returns void, so results travel only through the
 * listener arguments.
 */
package com.zenvovel.asdk.core.plugins.ad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;
import com.zenvovel.asdk.core.plugins.api.IPluginManager;

import java.util.Map;

/**
 * Keep this list in step with IAd's: the methods match one for one, and DefaultAdManager overrides
 * each of them with an empty body.
 */
public interface IAdManager extends IPluginManager {
    void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener adListener);

    void showInterstitialAd(AInterstitialListener interstitialListener);

    void showInterstitialAd(AInterstitialListener interstitialListener, String scenarioId);

    void showInterstitialAd(AInterstitialListener interstitialListener, boolean isFullScreenDisplay);

    /**
     * The four interstitial overloads cover every mix of the optional scenarioId and full-screen
     * flag, and an implementor must supply all four.
     */
    void showInterstitialAd(AInterstitialListener interstitialListener, String scenarioId, boolean isFullScreenDisplay);

    void showBannerAd(ViewGroup container, final ABannerListener listener);

    void showRewardVideoAd(Activity activity, ARewardVideoAdListener adListener, String userId, String extra);

    /**
     * Same as the four-argument form, plus a trailing scenarioId.
     */
    void showRewardVideoAd(Activity activity, ARewardVideoAdListener adListener, String userId, String extra, String scenarioId);

    void loadNativeAd(Activity activity, int expressWidthDp, ANativeAdListener adListener);

    void loadNativeAd(Activity activity, int expressWidthDp, ANativeAdListener adListener, Map<String, Object> localMap);
}
