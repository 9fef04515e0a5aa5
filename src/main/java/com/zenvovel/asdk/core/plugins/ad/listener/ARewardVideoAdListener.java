/*
 * Callback contract for rewarded video. Load success takes no argument and load failure takes an
 * AAdError. Play failure takes both an AAdError and the AAdInfo of the ad, and the remaining
 * callbacks take an AAdInfo only.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

/**
 * 激励视频回调，只有 onReward 表示可以发放奖励
 */
public interface ARewardVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AAdError aAdError);

    void onRewardedVideoAdPlayStart(AAdInfo aAdInfo);

    void onRewardedVideoAdPlayEnd(AAdInfo aAdInfo);

    void onRewardedVideoAdPlayFailed(AAdError aAdError, AAdInfo aAdInfo);

    void onReward(AAdInfo aAdInfo);

    void onRewardedVideoAdClosed(AAdInfo aAdInfo);

    void onRewardedVideoAdPlayClicked(AAdInfo aAdInfo);
}
