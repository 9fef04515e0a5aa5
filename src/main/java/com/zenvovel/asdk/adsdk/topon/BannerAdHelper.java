/*
 * Wraps one banner placement: the constructor builds the banner view, attaches a listener and
 * starts loading at once, and show later places the view into a container and sets the app's
 * listener. Each SDK callback is logged, converted through AAdEntityHelper and forwarded to that
 * listener when one is set, and most also send an analytics event; callbacks that arrive before
 * show reach only the log and analytics. onDestroy releases the view.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;

import java.util.HashMap;
import java.util.Map;

public class BannerAdHelper {
    /**
     * Created once per helper and reused across show calls, moving between containers as needed.
     */
    private ATBannerView mBannerView;
    private ATBannerListener atBannerListener;
    /**
     * Set by show and read by the callbacks, so it is null until the first show, and each show
     * replaces it.
     */
    private ABannerListener aBannerListener;

    /**
     * bannerId is final so the anonymous listener below can use it for logs and event parameters.
     */
    public BannerAdHelper(Activity mActivity, final String bannerId) {
        mBannerView = new ATBannerView(mActivity);
        mBannerView.setPlacementId(bannerId);
        atBannerListener = new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LogUtils.d("onBannerLoaded:" + bannerId);
                if (aBannerListener != null) {
                    aBannerListener.onBannerLoaded();
                }
                // onBannerLoaded supplies no ad info, so the event carries only the placement id,
                // under the same key atAdInfoToMap uses.
                Map<String, Object> eventMap = new HashMap<>();
                eventMap.put("a_topOnPlacementId", bannerId);

                AnalyticsHelper.onAdEvent("ad_banner_loaded", eventMap);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtils.d("onBannerFailed," + adError);
                if (aBannerListener != null) {
                    aBannerListener.onBannerFailed(AAdEntityHelper.getAAdError(adError));
                }
                AnalyticsHelper.onAdEvent("ad_banner_failed", AAdEntityHelper.adErrorToMap(adError, bannerId));

            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                LogUtils.d("onBannerClicked:" + entity);
                if (aBannerListener != null) {
                    aBannerListener.onBannerClicked(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_banner_click", AAdEntityHelper.atAdInfoToMap(entity));

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                LogUtils.d("onBannerShow:" + entity);
                if (aBannerListener != null) {
                    aBannerListener.onBannerShow(AAdEntityHelper.getAAdInfo(entity));
                }
                AnalyticsHelper.onAdEvent("ad_banner_show", AAdEntityHelper.atAdInfoToMap(entity));

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                LogUtils.d("onBannerClose:" + entity);
                if (aBannerListener != null) {
                    aBannerListener.onBannerClose(AAdEntityHelper.getAAdInfo(entity));
                }
                if (mBannerView != null) {
                    // Takes the closed banner out of its container, so a later show with any
                    // container, even the same one, adds it again.
                    ViewGroup parent = (ViewGroup) mBannerView.getParent();
                    parent.removeView(mBannerView);
                }
                AnalyticsHelper.onAdEvent("ad_banner_close", AAdEntityHelper.atAdInfoToMap(entity));

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                // An auto refresh success is only logged and forwarded; unlike the other callbacks
                // it sends no analytics event.
                LogUtils.d("onBannerAutoRefreshed:" + entity);
                if (aBannerListener != null) {
                    aBannerListener.onBannerAutoRefreshed(AAdEntityHelper.getAAdInfo(entity));
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtils.d("onBannerAutoRefreshFail:" + adError);
                if (aBannerListener != null) {
                    aBannerListener.onBannerAutoRefreshFail(AAdEntityHelper.getAAdError(adError));
                }
                AnalyticsHelper.onAdEvent("ad_banner_auto_refresh_failed", AAdEntityHelper.adErrorToMap(adError, bannerId));

            }
        };
        // The listener is attached before loadAd so that the load result reaches it.
        mBannerView.setBannerAdListener(atBannerListener);
        mBannerView.loadAd();
    }


    public void show(ViewGroup mContainer, ABannerListener aBannerListener) {
        LogUtils.d("show");
        this.aBannerListener = aBannerListener;
        // This avoids adding the same view to the same container twice. A view that still sits
        // in a different container is taken out of it first, since addView refuses a view that
        // has a parent.
        if (mBannerView.getParent() == mContainer) {
            return;
        }
        // A null container only stores the listener; the view stays where it is.
        if (mContainer != null) {
            if (mBannerView.getParent() != null) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            mContainer.addView(mBannerView);
        }
    }


    public void onDestroy() {
        if (mBannerView != null) {
            // This helper calls loadAd only in its constructor, so after destroy a new
            // BannerAdHelper is needed for fresh banners from this placement.
            mBannerView.destroy();
        }
    }
}
