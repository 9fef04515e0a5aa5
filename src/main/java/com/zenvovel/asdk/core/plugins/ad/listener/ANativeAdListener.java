/*
 * Callback contract for native ads. Every callback except the load failure receives the ad View.
 * The click, impression and dislike callbacks also carry the AAdInfo.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import android.view.View;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;
import com.zenvovel.asdk.core.plugins.ad.entity.ANativeAd;

/**
 * 原生（信息流）广告回调。renderAdView 交给调用方用广告素材填充自渲染布局，
 * onAdLoaded 交出渲染好的广告View由调用方添加到界面。
 */
public interface ANativeAdListener {
    void onNativeAdLoadedFailed(AAdError aAdError);

    void renderAdView(View view, ANativeAd aNativeAd);

    void onAdLoaded(View view);

    void onAdImpressed(View view, AAdInfo aAdInfo);

    void onAdClicked(View view, AAdInfo aAdInfo);

    void onAdVideoStart(View view);

    void onAdVideoEnd(View view);

    /**
     * Only the progress callback carries a number; the other video callbacks carry just the View.
     */
    void onAdVideoProgress(View view, int progress);

    void onAdDislikeButtonClick(View view, AAdInfo aAdInfo);
}
