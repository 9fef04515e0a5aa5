/*
 * Callback contract for a banner slot. The load success callback takes no argument, the two
 * failure callbacks take an AAdError, and the display callbacks take an AAdInfo.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

/**
 * 横幅广告回调
 */
public interface ABannerListener {
    void onBannerLoaded();

    void onBannerFailed(AAdError aAdError);

    void onBannerClicked(AAdInfo aAdInfo);

    void onBannerShow(AAdInfo aAdInfo);

    void onBannerClose(AAdInfo aAdInfo);

    void onBannerAutoRefreshed(AAdInfo aAdInfo);

    void onBannerAutoRefreshFail(AAdError aAdError);
}
