/*
 * Wraps one interstitial placement of the ad SDK. The constructor creates the ATInterstitial,
 * attaches one listener and starts the first load at once. Each SDK callback logs, forwards to the
 * caller's AInterstitialListener if show has stored one, and reports an analytics event whose
 * parameters are tagged with the insert type through putInsertType. show displays a ready ad, or
 * else only requests another load without showing it later. Closing an ad triggers a reload, so
 * the next show can find an ad ready.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdHelper {
    /**
     * Sent to analytics under "a_insert_type"; the constructor accepts any string for insertType
     * and does not check it against these two values.
     */
    public static final String INSERT_TYPE_PICTURE = "picture";
    public static final String INSERT_TYPE_VIDEO = "video";
    private ATInterstitial mInterstitialAd;
    private ATInterstitialListener atInterstitialListener;
    /**
     * Set only by show, so it stays null during the load started by the constructor; those early
     * callbacks only log and report analytics. Each show call replaces the previous listener.
     */
    private AInterstitialListener aInterstitialListener;
    private Activity activity;
    private String insertType;

    public InterstitialAdHelper(Activity activity,String interstitialId, String insertType) {
        this.activity = activity;
        this.insertType = insertType;
        mInterstitialAd = new ATInterstitial(activity, interstitialId);
        atInterstitialListener = new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtils.d("onInterstitialAdLoaded:" + interstitialId);
                // The null check is needed because the constructor's load can finish before any
                // show call has stored a listener.
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdLoaded();
                }
                // The load event carries only the placement id, since no ATAdInfo is passed to
                // this callback.
                Map<String, Object> map = new HashMap<>();
                map.put("a_topOnPlacementId", interstitialId);
                AnalyticsHelper.onAdEvent("ad_insert_loaded", putInsertType(map));
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtils.d("onInterstitialAdLoadFail:" + adError);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdLoadFail(AAdEntityHelper.getAAdError(adError));
                }
                // The failure map is built from the error and the placement id; putInsertType then
                // adds the insert type to that same map.
                AnalyticsHelper.onAdEvent("ad_insert_failed", putInsertType(AAdEntityHelper.adErrorToMap(adError, interstitialId)));
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                LogUtils.d("onInterstitialAdClicked:" + entity);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdClicked(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_insert_click", putInsertType(AAdEntityHelper.atAdInfoToMap(entity)));
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                LogUtils.d("onInterstitialAdShow:" + entity);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdShow(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_insert_show", putInsertType(AAdEntityHelper.atAdInfoToMap(entity)));
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                LogUtils.d("onInterstitialAdClose:" + entity);
                // A new ad is requested before the caller hears of the close, so the next show has
                // a loaded ad ready sooner.
                mInterstitialAd.load();
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdClose(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_insert_close", putInsertType(AAdEntityHelper.atAdInfoToMap(entity)));
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                LogUtils.d("onInterstitialAdVideoStart:" + entity);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdVideoStart(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_insert_play_start", putInsertType(AAdEntityHelper.atAdInfoToMap(entity)));
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtils.d("onInterstitialAdVideoEnd:" + entity);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdVideoEnd(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_insert_play_end", putInsertType(AAdEntityHelper.atAdInfoToMap(entity)));
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtils.d("onInterstitialAdVideoError:" + adError);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdVideoError(AAdEntityHelper.getAAdError(adError));
                }
                AnalyticsHelper.onAdEvent("ad_insert_play_failed", putInsertType(AAdEntityHelper.adErrorToMap(adError, interstitialId)));
            }
        };
        // The listener is attached before the first load so that load's result reaches it.
        mInterstitialAd.setAdListener(atInterstitialListener);
        mInterstitialAd.load();
    }

    /**
     * Adds the insert type to the given map and returns that same map rather than a copy. An
     * existing "a_insert_type" entry is overwritten, so callers pass freshly built maps.
     */
    private Map<String, Object> putInsertType(Map<String, Object> map) {
        map.put("a_insert_type", insertType);
        return map;
    }

    /**
     * The listener is stored before the readiness check, so on the not-ready path it still gets
     * the later load callbacks. That load does not show the ad; the caller has to call show again
     * after onInterstitialAdLoaded.
     */
    public void show(AInterstitialListener aInterstitialListener) {
        this.aInterstitialListener = aInterstitialListener;
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.load();
        }
    }

    /**
     * Same as the other show, except the scenario string is passed to the SDK's show; on the
     * not-ready path it is dropped.
     */
    public void show(AInterstitialListener aInterstitialListener, String scenario) {
        this.aInterstitialListener = aInterstitialListener;
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity,scenario);
        } else {
            mInterstitialAd.load();
        }
    }
}
