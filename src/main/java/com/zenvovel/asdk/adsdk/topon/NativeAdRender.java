/*
 * Custom renderer that the ad SDK calls to build and fill a native ad view from a caller-supplied
 * layout. createView inflates the layout once and returns it free of any parent. renderAdView
 * copies the SDK ad's fields into an ANativeAd and passes it with the view to the listener, which
 * does the actual binding. It also records that view as the only click target and reports an
 * "ad_native_render" event. NativeAdHelper reads getClickView after rendering to register the
 * clickable views.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.entity.ANativeAd;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdRender implements ATNativeAdRenderer<CustomNativeAd> {
    private View mDevelopView;
    private List<View> mClickView = new ArrayList<>();
    private int layout;
    private ANativeAdListener aNativeAdListener;
    private String nativeId;

    public NativeAdRender(int layout, ANativeAdListener aNativeAdListener, String nativeId) {
        this.layout = layout;
        this.aNativeAdListener = aNativeAdListener;
        this.nativeId = nativeId;
    }

    @Override
    public View createView(Context context, int networkType) {
        // The layout is inflated only on the first call, and later calls return the same view.
        // NativeAdHelper makes a new renderer for each loaded ad, so each ad still gets its own
        // inflated view.
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(layout, null);
        }
        // A view that still has a parent cannot be added to another ViewGroup (Android throws
        // IllegalStateException), so it is detached first.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        // Copies the SDK ad's assets into the program's own ANativeAd type, so the listener never
        // depends on CustomNativeAd.
        ANativeAd aNativeAd = new ANativeAd();
        aNativeAd.setIconImageUrl(customNativeAd.getIconImageUrl());// icon图标的url
        aNativeAd.setAdChoiceIconUrl(customNativeAd.getAdChoiceIconUrl());// adchoice素材url
        aNativeAd.setAdIconView(customNativeAd.getAdIconView());
        aNativeAd.setAdMediaView(customNativeAd.getAdMediaView());
        aNativeAd.setMainImageUrl(customNativeAd.getMainImageUrl());
        aNativeAd.setTitle(customNativeAd.getTitle()); // 广告标题
        aNativeAd.setDescriptionText(customNativeAd.getDescriptionText()); // 素材描述
        aNativeAd.setCallToActionText(customNativeAd.getCallToActionText()); // CTA，如立即下载等
        aNativeAd.setAdFrom(customNativeAd.getAdFrom()); // 广告来源
        aNativeAd.setAdLogo(customNativeAd.getAdLogo());
        aNativeAd.setImageUrlList(customNativeAd.getImageUrlList());
        aNativeAd.setStarRating(customNativeAd.getStarRating()); // 星级评分
        aNativeAd.setNativeExpress(customNativeAd.isNativeExpress());// 是否模版渲染
        LogUtils.d("CustomNativeAd->aNativeAd:" + aNativeAd.toString());
        // Clearing first keeps exactly one entry, the whole ad view, even if the SDK renders more
        // than once.
        mClickView.clear();
        mClickView.add(view);

        // The listener is called without a null check; the caller binds the ANativeAd fields into
        // its own views here.
        aNativeAdListener.renderAdView(view, aNativeAd);
        Map<String, Object> map = new HashMap<>();
        map.put("a_topOnPlacementId", nativeId);
        AnalyticsHelper.onAdEvent("ad_native_render", map);
    }


    /**
     * Returns the live list, not a copy, so its contents reflect the latest renderAdView.
     */
    public List<View> getClickView() {
        return mClickView;
    }

}
