package com.zenvovel.asdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvovel.asdk.ad.AdManager;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;

import java.util.Map;

/**
 * 广告入口，全部交给 AdManager；结果通过传入的监听回调
 */
public class ZenvovelAd {

    public static void showBannerAd(ViewGroup container, ABannerListener listener) {
        AdManager.getInstance().showBannerAd(container, listener);
    }

    /**
     * @param isFullScreenDisplay true 全屏视频插屏，false 图片插屏
     */
    public static void showInterstitialAd(AInterstitialListener listener, boolean isFullScreenDisplay) {
        AdManager.getInstance().showInterstitialAd(listener, isFullScreenDisplay);
    }

    public static void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String userData) {
        AdManager.getInstance().showRewardVideoAd(activity, listener, userId, userData);
    }

    /**
     * @param layout 自渲染布局的资源id
     */
    public static void loadNativeAd(Activity activity, int layout, ANativeAdListener listener, Map<String, Object> localMap) {
        AdManager.getInstance().loadNativeAd(activity, layout, listener, localMap);
    }
}
