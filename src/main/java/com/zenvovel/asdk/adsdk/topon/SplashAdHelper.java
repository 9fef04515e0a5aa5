/*
 * Loads an AnyThink splash ad for one placement and shows it in the caller's container as soon as
 * it loads in time. It passes each SDK callback on to the caller's listener and sends analytics
 * events for load, failure, show, click and close. The constructor builds one SDK listener that
 * reads the activity, container and caller listener from fields. That is why show() assigns those
 * fields before it creates the ATSplashAd and starts loading.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * * @Description: 开屏广告
 */
public class SplashAdHelper {
    /**
     * Placement id given to every ATSplashAd this helper creates and written into the analytics
     * maps.
     */
    private String splashId;
    /**
     * Activity, container and caller listener stay null until show() sets them; the callbacks read
     * them later.
     */
    private Activity activity;
    private ViewGroup viewGroup;
    private ASplashAdListener aSplashAdListener;

    /**
     * A new instance is made on each show() call, and onAdLoaded shows whichever instance was
     * assigned last.
     */
    private ATSplashAd atSplashAd;
    private ATSplashAdListener atSplashAdListener;

    public SplashAdHelper(final String splashId) {
        this.splashId = splashId;
        // One listener serves every load made by this helper.
        atSplashAdListener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                LogUtils.d("onAdLoaded:" + splashId + ",isTimeout" + isTimeout);
                // Only a load that finishes in time is shown; after a timed-out load the caller
                // still gets onAdLoaded, and analytics records is_timeout true.
                if (!isTimeout) {
                    atSplashAd.show(activity, viewGroup);
                } else {
                    LogUtils.printE("onAdLoaded：闪屏广告加载超时");
                }

                // The caller listener may be null, so every callback checks it before forwarding.
                if (aSplashAdListener != null) {
                    aSplashAdListener.onAdLoaded();
                }
                // For a load in time the event map is {"a_topOnPlacementId": splashId,
                // "is_timeout": false}.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("a_topOnPlacementId", splashId);
                map.put("is_timeout", isTimeout);
                AnalyticsHelper.onAdEvent("ad_splash_loaded", map);
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtils.d("onNoAdError:" + adError);
                if (aSplashAdListener != null) {
                    aSplashAdListener.onNoAdError(AAdEntityHelper.getAAdError(adError));
                }
                AnalyticsHelper.onAdEvent("ad_splash_failed", AAdEntityHelper.adErrorToMap(adError, splashId));
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogUtils.d("onAdShow:" + atAdInfo);
                if (aSplashAdListener != null) {
                    aSplashAdListener.onAdShow(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_splash_show", AAdEntityHelper.atAdInfoToMap(atAdInfo));
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                LogUtils.d("onAdClick:" + atAdInfo);
                if (aSplashAdListener != null) {
                    aSplashAdListener.onAdClick(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_splash_click", AAdEntityHelper.atAdInfoToMap(atAdInfo));
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                LogUtils.d("onAdDismiss:" + atAdInfo);
                if (aSplashAdListener != null) {
                    aSplashAdListener.onAdDismiss(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_splash_close", AAdEntityHelper.atAdInfoToMap(atAdInfo));
            }

            // Unlike onNoAdError, this sends no analytics event and reports to the caller only.
            @Override
            public void onAdLoadTimeout() {
                LogUtils.printE("onAdLoadTimeout");
                if (aSplashAdListener != null) {
                    // A load timeout reaches the caller as a no-ad error with code "-1".
                    aSplashAdListener.onNoAdError(AAdEntityHelper.getAAdError("-1", "TopOn闪屏广告加载超时", "-1", "TopOn闪屏广告加载超时"));
                }
            }
        };
    }

    public void show(Activity activity, ViewGroup viewGroup, ASplashAdListener aSplashAdListener) {
        this.activity = activity;
        this.viewGroup = viewGroup;
        this.aSplashAdListener = aSplashAdListener;
        // Created after the fields are assigned, so the callbacks it triggers can use them.
        atSplashAd = new ATSplashAd(activity, splashId, atSplashAdListener);
        atSplashAd.loadAd();
    }
}
