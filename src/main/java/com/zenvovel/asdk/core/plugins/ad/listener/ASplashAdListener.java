/*
 * Callback contract for splash ads. Load success takes no argument, failure takes an AAdError, and
 * show, click and dismiss take an AAdInfo.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

/**
 * 开屏广告回调
 */
public interface ASplashAdListener {
    void onAdLoaded();

    void onNoAdError(AAdError aAdError);

    void onAdShow(AAdInfo aAdInfo);

    void onAdClick(AAdInfo aAdInfo);

    void onAdDismiss(AAdInfo aAdInfo);
}
