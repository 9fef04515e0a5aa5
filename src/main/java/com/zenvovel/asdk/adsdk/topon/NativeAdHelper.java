/*
 * Requests native ads for one placement and hands each loaded ad to the caller as a prepared
 * ATNativeAdView. The constructor only builds the listeners and the ATNative, and nothing loads
 * until load is called. setaNativeAdListener has to come before load, because both load callbacks
 * call the listener without a null check. setLayout should also come first, since its value goes
 * to NativeAdRender. On success a new view is rendered with a new NativeAdRender and prepared for
 * clicks, the event and dislike listeners are attached, and the view is passed on. Impression,
 * click, video and dislike events are then forwarded and reported to analytics.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativeAdHelper {
    private ATNative atNative;
    private ATNativeNetworkListener atNativeNetworkListener;
    private ATNativeEventListener atNativeEventListener;
    private ATNativeDislikeListener dislikeInteractionCallback;
    private ANativeAdListener aNativeAdListener;
    private int layout;

    public NativeAdHelper(Activity activity, String nativeId) {
        // Defined before atNative exists because the ATNative constructor takes it; its callbacks
        // read the atNative field only when they run, after construction.
        atNativeNetworkListener = new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.d("onNativeAdLoaded:" + nativeId);
                NativeAd nativeAd = atNative.getNativeAd();
                // When the SDK reports a load but returns no ad, a new request is made and the
                // caller is not told anything.
                if (null == nativeAd) {
                    atNative.makeAdRequest();
                    LogUtils.d("renderAdView,nativeAd == null,return");
                    return;
                }

                // Each loaded ad gets its own view and renderer, using the layout and listener
                // values current at load time.
                ATNativeAdView mATNativeAdView = new ATNativeAdView(activity);
                NativeAdRender nativeAdRender = new NativeAdRender(layout, aNativeAdListener, nativeId);//用于自渲染
                // Rendering fills the renderer's click list through NativeAdRender.renderAdView,
                // and prepare below reads it through getClickView, so rendering comes first.
                nativeAd.renderAdView(mATNativeAdView, nativeAdRender);
                nativeAd.prepare(mATNativeAdView, nativeAdRender.getClickView(), null);
                // Event and dislike listeners are attached to each new ad because they belong to
                // that NativeAd, not to the ATNative.
                nativeAd.setNativeEventListener(atNativeEventListener);
                nativeAd.setDislikeCallbackListener(dislikeInteractionCallback);
                // The caller gets the view only after it is rendered, prepared and wired to the
                // listeners.
                aNativeAdListener.onAdLoaded(mATNativeAdView);
                Map<String, Object> map = new HashMap<>();
                map.put("a_topOnPlacementId", nativeId);
                AnalyticsHelper.onAdEvent("ad_native_loaded", map);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.d("onNativeAdLoadFail:" + adError);
                adError.printStackTrace();
                aNativeAdListener.onNativeAdLoadedFailed(AAdEntityHelper.getAAdError(adError));
                AnalyticsHelper.onAdEvent("ad_native_failed", AAdEntityHelper.adErrorToMap(adError, nativeId));
            }
        };

        atNative = new ATNative(activity, nativeId, atNativeNetworkListener);

        // Created after atNative, which is fine because it is attached only inside
        // onNativeAdLoaded.
        atNativeEventListener = new ATNativeEventListener() {

            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogUtils.d("onAdImpressed:" + atAdInfo);
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdImpressed(atNativeAdView, AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_native_show", AAdEntityHelper.atAdInfoToMap(atAdInfo));
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogUtils.d("onAdClicked:" + atAdInfo);
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdClicked(atNativeAdView, AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_native_click", AAdEntityHelper.atAdInfoToMap(atAdInfo));
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                LogUtils.d("onAdVideoStart");
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdVideoStart(atNativeAdView);
                }
                // Video start and end events have no ad info in this callback, so they are
                // reported with null parameters.
                AnalyticsHelper.onAdEvent("ad_native_play_start", null);
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                LogUtils.d("onAdVideoEnd");
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdVideoEnd(atNativeAdView);
                }
                AnalyticsHelper.onAdEvent("ad_native_play_end", null);
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                // Progress is only forwarded and logged, not reported to analytics.
                LogUtils.d("onAdVideoProgress:i=" + i);
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdVideoProgress(atNativeAdView, i);
                }
            }
        };
        dislikeInteractionCallback = new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogUtils.d("onAdCloseButtonClick:" + atAdInfo);
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdDislikeButtonClick(atNativeAdView, AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_native_dislike_btn_click", AAdEntityHelper.atAdInfoToMap(atAdInfo));
            }
        };
    }

    /**
     * Returns this for chaining; the result arrives later through atNativeNetworkListener.
     */
    public NativeAdHelper load() {
        atNative.makeAdRequest();
        return this;
    }

    /**
     * The local extra map is set on the ATNative before the request is made.
     */
    public NativeAdHelper load(Map<String, Object> localMap) {
        atNative.setLocalExtra(localMap);
        atNative.makeAdRequest();
        return this;
    }


    public NativeAdHelper setaNativeAdListener(ANativeAdListener aNativeAdListener) {
        this.aNativeAdListener = aNativeAdListener;
        return this;
    }

    /**
     * The layout resource id that NativeAdRender inflates; it stays 0 unless this is called.
     */
    public NativeAdHelper setLayout(int layout) {
        this.layout = layout;
        return this;
    }

}
