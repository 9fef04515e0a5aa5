/*
 * Carries the details of one ad event, such as network, source, eCPM, revenue, currency,
 * placement, scenario and channel. Values are set through Builder and afterwards only read. The
 * private constructor copies each builder field, but topOnPlacementId and topOnAdFormat land in
 * fields named placementId and adFormat. toMap and toString both flatten the same values, each
 * with its own key names and formatting, so consumers must match those exact keys.
 */
package com.zenvovel.asdk.core.plugins.ad.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * There are no setters, and every field is assigned only in the constructor, so an instance keeps
 * the values it was built with.
 */
public class AAdInfo {
    private int networkFirmId;
    private String adSourceId;
    private int adSourceIndex;
    private double ecpm;
    private int headerBiddingAdSource;
    private String showId;
    private double publisherRevenue;
    private String currency;
    private String country;
    private String placementId;
    private String  adFormat;
    private String ecpmPrecision;
    private String adNetworkType;
    private String networkPlacementId;
    private int ecpmLevel;
    private int segmentId;
    private String scenarioId;
    private String scenarioRewardName;
    private int scenarioRewardNumber;
    private String subChannel;
    private String channel;
    private String customRule;

    private AAdInfo(Builder builder) {
        this.networkFirmId = builder.networkFirmId;
        this.adSourceId = builder.adSourceId;
        this.adSourceIndex = builder.adSourceIndex;
        this.ecpm = builder.ecpm;
        this.headerBiddingAdSource = builder.headerBiddingAdSource;
        this.showId = builder.showId;
        this.publisherRevenue = builder.publisherRevenue;
        this.currency = builder.currency;
        this.country = builder.country;
        // The builder keeps the topOn prefix here while the field drops it. Renaming either side
        // means checking the other side and the toMap key too.
        this.placementId = builder.topOnPlacementId;
        this.adFormat = builder.topOnAdFormat;
        this.ecpmPrecision = builder.ecpmPrecision;
        this.adNetworkType = builder.adNetworkType;
        this.networkPlacementId = builder.networkPlacementId;
        this.ecpmLevel = builder.ecpmLevel;
        this.segmentId = builder.segmentId;
        this.scenarioId = builder.scenarioId;
        this.scenarioRewardName = builder.scenarioRewardName;
        this.scenarioRewardNumber = builder.scenarioRewardNumber;
        this.subChannel = builder.subChannel;
        this.channel = builder.channel;
        this.customRule = builder.customRule;
    }

    /**
     * Builds a fresh HashMap on each call with 22 entries, one per field, every key prefixed a_.
     * Ints go in as boxed Integer and strings go in as they are, including null when unset.
     */
    @Deprecated
    public Map<String, Object> toMap() {
        Map<String, Object> rMap = new HashMap<>();
        rMap.put("a_networkFirmId", networkFirmId);
        rMap.put("a_adSourceId", adSourceId);
        rMap.put("a_adSourceIndex", adSourceIndex);
        // The two double values become strings by concatenation, so a reader gets a String, not a
        // Double. An ecpm of 1.25 is stored as "1.25", and an unset ecpm as "0.0".
        rMap.put("a_ecpm", "" + ecpm);
        rMap.put("a_headerBiddingAdSource", headerBiddingAdSource);
        rMap.put("a_showId", showId);
        rMap.put("a_publisherRevenue", "" + publisherRevenue);
        rMap.put("a_currency", currency);
        rMap.put("a_country", country);
        // These keys keep the topOn prefix although the getters are getPlacementId and
        // getAdFormat, so map readers must look up a_topOnPlacementId and a_topOnAdFormat.
        rMap.put("a_topOnPlacementId", placementId);
        rMap.put("a_topOnAdFormat", adFormat);
        rMap.put("a_ecpmPrecision", ecpmPrecision);
        rMap.put("a_adNetworkType", adNetworkType);
        rMap.put("a_networkPlacementId", networkPlacementId);
        rMap.put("a_ecpmLevel", ecpmLevel);
        rMap.put("a_segmentId", segmentId);
        rMap.put("a_scenarioId", scenarioId);
        rMap.put("a_scenarioRewardName", scenarioRewardName);
        rMap.put("a_scenarioRewardNumber", scenarioRewardNumber);
        rMap.put("a_subChannel", subChannel);
        rMap.put("a_channel", channel);
        rMap.put("a_customRule", customRule);
        return rMap;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    /**
     * Returns 0.0 when the builder never set it, and neither toMap nor toString can tell that from
     * a real 0.0.
     */
    public double getEcpm() {
        return ecpm;
    }

    public int getHeaderBiddingAdSource() {
        return headerBiddingAdSource;
    }

    public String getShowId() {
        return showId;
    }

    public double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public int getEcpmLevel() {
        return ecpmLevel;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getScenarioRewardName() {
        return scenarioRewardName;
    }

    public int getScenarioRewardNumber() {
        return scenarioRewardNumber;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustomRule() {
        return customRule;
    }

    @Override
    public String toString() {
        // scenarioRewardNumber is an int yet is wrapped in quotes here, while showId, a String, is
        // printed without them. Anything parsing this text must expect both. The labels use the
        // topOn names, not the getter names.
        return "AAdInfo{" +
                "networkFirmId=" + networkFirmId +
                ", adSourceId='" + adSourceId + '\'' +
                ", adSourceIndex=" + adSourceIndex +
                ", ecpm=" + ecpm +
                ", headerBiddingAdSource=" + headerBiddingAdSource +
                ", showId=" + showId +
                ", publisherRevenue=" + publisherRevenue +
                ", currency='" + currency + '\'' +
                ", country='" + country + '\'' +
                ", topOnPlacementId='" + placementId + '\'' +
                ", topOnAdFormat='" + adFormat + '\'' +
                ", ecpmPrecision='" + ecpmPrecision + '\'' +
                ", adNetworkType='" + adNetworkType + '\'' +
                ", networkPlacementId='" + networkPlacementId + '\'' +
                ", ecpmLevel=" + ecpmLevel +
                ", segmentId=" + segmentId +
                ", scenarioId='" + scenarioId + '\'' +
                ", scenarioRewardName='" + scenarioRewardName + '\'' +
                ", scenarioRewardNumber='" + scenarioRewardNumber + '\'' +
                ", subChannel='" + subChannel + '\'' +
                ", channel='" + channel + '\'' +
                ", customRule='" + customRule + '\'' +
                '}';
    }

    /**
     * Fields start at Java defaults: 0 for ints, 0.0 for doubles and null for strings. They stay
     * that way unless their setter is called. Setters may be called in any order and more than
     * once, and the last value wins.
     */
    public static final class Builder {
        private int networkFirmId;
        private String adSourceId;
        private int adSourceIndex;
        private double ecpm;
        private int headerBiddingAdSource;
        private String showId;
        private double publisherRevenue;
        private String currency;
        private String country;
        private String topOnPlacementId;
        private String topOnAdFormat;
        private String ecpmPrecision;
        private String adNetworkType;
        private String networkPlacementId;
        private int ecpmLevel;
        private int segmentId;
        private String scenarioId;
        private String scenarioRewardName;
        private int scenarioRewardNumber;
        private String subChannel;
        private String channel;
        private String customRule;

        public Builder() {
        }

        /**
         * Each setter stores its value and returns this builder, so calls chain, as in new
         * Builder().networkFirmId(1).ecpm(2.5).build().
         */
        public Builder networkFirmId(int val) {
            networkFirmId = val;
            return this;
        }

        public Builder adSourceId(String val) {
            adSourceId = val;
            return this;
        }

        public Builder adSourceIndex(int val) {
            adSourceIndex = val;
            return this;
        }

        public Builder ecpm(double val) {
            ecpm = val;
            return this;
        }

        public Builder headerBiddingAdSource(int val) {
            headerBiddingAdSource = val;
            return this;
        }

        public Builder showId(String val) {
            showId = val;
            return this;
        }

        public Builder publisherRevenue(double val) {
            publisherRevenue = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        /**
         * Sets the value the built object exposes through getPlacementId and that toMap puts under
         * a_topOnPlacementId.
         */
        public Builder topOnPlacementId(String val) {
            topOnPlacementId = val;
            return this;
        }

        /**
         * Sets the value the built object exposes through getAdFormat and that toMap puts under
         * a_topOnAdFormat.
         */
        public Builder topOnAdFormat(String val) {
            topOnAdFormat = val;
            return this;
        }

        public Builder ecpmPrecision(String val) {
            ecpmPrecision = val;
            return this;
        }

        public Builder adNetworkType(String val) {
            adNetworkType = val;
            return this;
        }

        public Builder networkPlacementId(String val) {
            networkPlacementId = val;
            return this;
        }

        public Builder ecpmLevel(int val) {
            ecpmLevel = val;
            return this;
        }

        public Builder segmentId(int val) {
            segmentId = val;
            return this;
        }

        public Builder scenarioId(String val) {
            scenarioId = val;
            return this;
        }

        public Builder scenarioRewardName(String val) {
            scenarioRewardName = val;
            return this;
        }

        public Builder scenarioRewardNumber(int val) {
            scenarioRewardNumber = val;
            return this;
        }

        public Builder subChannel(String val) {
            subChannel = val;
            return this;
        }

        public Builder channel(String val) {
            channel = val;
            return this;
        }

        public Builder customRule(String val) {
            customRule = val;
            return this;
        }

        /**
         * Returns a new AAdInfo on every call, copying the current values. Building twice gives
         * two separate objects with equal contents, and later setter calls leave earlier results
         * unchanged.
         */
        public AAdInfo build() {
            return new AAdInfo(this);
        }
    }
}
