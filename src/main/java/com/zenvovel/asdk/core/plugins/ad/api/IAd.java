/*
 * Declares the ad operations a plugin offers on top of IPlugin: splash, interstitial, banner and
 * reward-video display, plus native ad loading. Every method returns void, so each request reports
 * back only through the listener passed in.
 */
package com.zenvovel.asdk.core.plugins.ad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;
import com.zenvovel.asdk.core.plugins.api.IPlugin;

import java.util.Map;

public interface IAd extends IPlugin {
    void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener adListener);

    void showInterstitialAd(AInterstitialListener interstitialListener);

    void showInterstitialAd(AInterstitialListener interstitialListener, String scenarioId);

    void showInterstitialAd(AInterstitialListener interstitialListener, boolean isFullScreenDisplay);

    void showInterstitialAd(AInterstitialListener interstitialListener, String scenarioId, boolean isFullScreenDisplay);

    /**
     * A final modifier on an interface parameter is not part of the contract, and implementations
     * may leave it off, as DefaultAd does.
     */
    void showBannerAd(ViewGroup container, final ABannerListener listener);

    /**
     * Only parameter position matters to callers. DefaultAd names the fourth argument userData
     * where this declaration says extra.
     */
    void showRewardVideoAd(Activity activity, ARewardVideoAdListener adListener, String userId, String extra);

    void showRewardVideoAd(Activity activity, ARewardVideoAdListener adListener, String userId, String extra, String scenarioId);

    /**
     * expressWidthDp is an int, so a fractional width must be rounded by the caller before this
     * call.
     */
    void loadNativeAd(Activity activity, int expressWidthDp, ANativeAdListener adListener);

    void loadNativeAd(Activity activity, int expressWidthDp, ANativeAdListener adListener, Map<String, Object> localMap);

}
