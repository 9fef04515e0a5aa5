// Stand-in for the TopOn ad service's impression info, written for this project. Every value is
// worked out from the placement id, so one placement always reports the same network and price.
package com.anythink.core.api;

import java.util.concurrent.atomic.AtomicInteger;

public class ATAdInfo {
    private static final AtomicInteger SHOW_COUNT = new AtomicInteger();

    private final String placementId;
    private final String adFormat;
    private final String scenarioId;
    private final int seed;
    private final String showId;

    public ATAdInfo(String placementId, String adFormat, String scenarioId) {
        this.placementId = placementId;
        this.adFormat = adFormat;
        this.scenarioId = scenarioId;
        this.seed = placementId.hashCode() & 0x7fffffff;
        this.showId = placementId + "_" + System.currentTimeMillis() + "_" + SHOW_COUNT.incrementAndGet();
    }

    public int getNetworkFirmId() {
        return seed % 50 + 1;
    }

    public String getAdsourceId() {
        return String.valueOf(seed % 1000000);
    }

    public int getAdsourceIndex() {
        return 0;
    }

    /**
     * Price per thousand impressions in getCurrency(), from 1.00 to 100.99.
     */
    public double getEcpm() {
        return 1 + (seed % 10000) / 100.0;
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    public String getShowId() {
        return showId;
    }

    public double getPublisherRevenue() {
        return getEcpm() / 1000;
    }

    /**
     * Always CNY here, where the SDK reports the currency set for the account.
     */
    public String getCurrency() {
        return "CNY";
    }

    public String getCountry() {
        return "CN";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return adFormat;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public String getAdNetworkType() {
        return "Network";
    }

    public String getNetworkPlacementId() {
        return getNetworkFirmId() + "_" + placementId;
    }

    public int getEcpmLevel() {
        return 1;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    /**
     * Rewarded placements give one "coin"; other formats give no reward.
     */
    public String getScenarioRewardName() {
        return "RewardedVideo".equals(adFormat) ? "coin" : null;
    }

    public int getScenarioRewardNumber() {
        return "RewardedVideo".equals(adFormat) ? 1 : 0;
    }

    // No traffic channel or custom rule is set through the SDK in this project.
    public String getSubChannel() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getCustomRule() {
        return null;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ",format=" + adFormat + ",networkFirmId=" + getNetworkFirmId()
                + ",ecpm=" + getEcpm() + ",showId=" + showId + ",scenarioId=" + scenarioId + "}";
    }
}
