/*
 * Wraps one rewarded video placement of the ad SDK. Unlike the interstitial helper, the
 * constructor attaches the listener but does not load; load or show starts a request. show
 * displays a ready ad, or else loads and sets loadSucShow so the next successful load shows the ad
 * once by itself. That automatic show uses the constructor's activity and no scenario. Each
 * callback forwards to the optional listener and reports analytics, with play start and end also
 * sent to dedicated analytics calls. After a close a new load starts unless one is already
 * running.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdHelper {
    private ATRewardVideoAd mRewardVideoAd;
    private ATRewardVideoListener atRewardVideoListener;
    private ARewardVideoAdListener rewardVideoAdListener;
    /**
     * Set when show finds no ad ready and cleared only by the next successful load. A failed load
     * leaves it set, so a later success, for example from an explicit load, still shows the ad.
     */
    private boolean loadSucShow = false;
    public RewardVideoAdHelper(Activity activity,String rewardVideoId) {
        mRewardVideoAd = new ATRewardVideoAd(activity, rewardVideoId);
        atRewardVideoListener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.d("onRewardedVideoAdLoaded:" + rewardVideoId);
                // The flag is cleared before showing, so one deferred show request leads to at
                // most one automatic display.
                if (loadSucShow) {
                    loadSucShow = false;
                    mRewardVideoAd.show(activity);
                }
                // The listener hears of the load after any automatic show has already been
                // started.
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdLoaded();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("a_topOnPlacementId", rewardVideoId);
                AnalyticsHelper.onAdEvent("ad_reward_loaded", map);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // The error's printStackTrace result is joined into the log text here.
                LogUtils.d("onRewardedVideoAdFailed,errorCode:" + errorCode.printStackTrace());
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdFailed(AAdEntityHelper.getAAdError(errorCode));
                }
                AnalyticsHelper.onAdEvent("ad_reward_failed", AAdEntityHelper.adErrorToMap(errorCode, rewardVideoId));
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                LogUtils.d("onRewardedVideoAdPlayStart:" + entity);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdPlayStart(AAdEntityHelper.getAAdInfo(entity));
                }
                // The same map goes to both the generic ad event and the reward-specific show
                // report.
                Map<String, Object> map = AAdEntityHelper.atAdInfoToMap(entity);
                AnalyticsHelper.onAdEvent("ad_reward_play_start",map);
                AnalyticsHelper.onRewardVideoAdShow(map);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                LogUtils.d("onRewardedVideoAdPlayEnd:" + entity);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdPlayEnd(AAdEntityHelper.getAAdInfo(entity));
                }
                Map<String, Object> map = AAdEntityHelper.atAdInfoToMap(entity);
                AnalyticsHelper.onAdEvent("ad_reward_play_end",map);
                AnalyticsHelper.onRewardVideoAdWatchComplete(map);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                LogUtils.d("onRewardedVideoAdPlayFailed:errorCode:" + errorCode.printStackTrace() + ",entity:" + entity);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdPlayFailed(AAdEntityHelper.getAAdError(errorCode), AAdEntityHelper.getAAdInfo(entity));
                }
                // The error map is built first and the ad info merged in afterwards, so for a key
                // present in both the ad info value wins.
                Map<String,Object> map = AAdEntityHelper.adErrorToMap(errorCode, rewardVideoId);
                map.putAll(AAdEntityHelper.atAdInfoToMap(entity));
                AnalyticsHelper.onAdEvent("ad_reward_play_failed", map);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                LogUtils.d("onRewardedVideoAdClosed:" + entity);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdClosed(AAdEntityHelper.getAAdInfo(entity));
                }
                // Reloads only when the SDK returns a status that is not loading, which avoids a
                // second request while one is pending; a null status means no reload.
                ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
                if (atAdStatusInfo != null && !atAdStatusInfo.isLoading()) {
                    mRewardVideoAd.load();
                }
                AnalyticsHelper.onAdEvent("ad_reward_close", AAdEntityHelper.atAdInfoToMap(entity));
            }

            @Override
            public void onReward(ATAdInfo entity) {
                LogUtils.d("onReward:" + entity);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onReward(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_reward_reward", AAdEntityHelper.atAdInfoToMap(entity));
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                LogUtils.d("onRewardedVideoAdPlayClicked:" + entity);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdPlayClicked(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_reward_click", AAdEntityHelper.atAdInfoToMap(entity));
            }
        };
        mRewardVideoAd.setAdListener(atRewardVideoListener);
    }

    public void load() {
        mRewardVideoAd.load();
    }

    /**
     * Builds a new local extra map on each call, with the user id and custom data under fixed
     * keys, and replaces whatever was set before.
     */
    public RewardVideoAdHelper setUserData(String userId, String userData) {
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", userId);
        localExtra.put("user_custom_data", userData);
        mRewardVideoAd.setLocalExtra(localExtra);
        return this;
    }

    /**
     * May stay null; every callback checks for that before forwarding.
     */
    public RewardVideoAdHelper setListener(ARewardVideoAdListener listener) {
        this.rewardVideoAdListener = listener;
        return this;
    }

    /**
     * The activity argument is used only when an ad is ready; the deferred path shows with the
     * activity given to the constructor.
     */
    public void show(Activity activity) {
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
            loadSucShow = true;
        }
    }

    /**
     * The scenario is used only when an ad is ready; the deferred automatic show drops it.
     */
    public void show(Activity activity,String scenario) {
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity,scenario);
        } else {
            mRewardVideoAd.load();
            loadSucShow = true;
        }
    }
}
