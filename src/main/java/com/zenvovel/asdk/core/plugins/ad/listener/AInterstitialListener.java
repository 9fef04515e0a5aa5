/*
 * Callback contract for interstitial ads. The load success callback takes no argument, the load
 * and video failure callbacks each receive an AAdError, and every other callback receives the
 * AAdInfo of the ad involved.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

/**
 * 插屏广告回调（图片插屏与全屏视频共用）
 */
public interface AInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AAdError aAdError);

    void onInterstitialAdClicked(AAdInfo aAdInfo);

    void onInterstitialAdShow(AAdInfo aAdInfo);

    void onInterstitialAdClose(AAdInfo aAdInfo);

    void onInterstitialAdVideoStart(AAdInfo aAdInfo);

    void onInterstitialAdVideoEnd(AAdInfo aAdInfo);

    void onInterstitialAdVideoError(AAdError aAdError);
}
