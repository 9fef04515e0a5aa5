/*
 * Translates the ad SDK's ATAdInfo and AdError objects into this library's AAdInfo and AAdError,
 * and into flat maps used as analytics event parameters. The object converters return null for
 * null input, while the map converters return an empty map, so callers can pass a map result
 * straight to an event call. Map keys carry an a_ prefix and mirror the SDK getter names.
 */
package com.zenvovel.asdk.adsdk.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

import java.util.HashMap;
import java.util.Map;

public class AAdEntityHelper {

    /**
     * Copies the SDK fields one to one through AAdInfo.Builder; no value is changed or checked on
     * the way.
     */
    public static AAdInfo getAAdInfo(ATAdInfo aTAdInfo) {
        if (aTAdInfo == null) {
            return null;
        }
        return new AAdInfo.Builder()
                .networkFirmId(aTAdInfo.getNetworkFirmId())
                .adSourceId(aTAdInfo.getAdsourceId())
                .adSourceIndex(aTAdInfo.getAdsourceIndex())
                .ecpm(aTAdInfo.getEcpm())
                .headerBiddingAdSource(aTAdInfo.isHeaderBiddingAdsource()).showId(aTAdInfo.getShowId())
                .publisherRevenue(aTAdInfo.getPublisherRevenue())
                .currency(aTAdInfo.getCurrency())
                .country(aTAdInfo.getCountry())
                .topOnPlacementId(aTAdInfo.getTopOnPlacementId())
                .topOnAdFormat(aTAdInfo.getTopOnAdFormat())
                .ecpmPrecision(aTAdInfo.getEcpmPrecision())
                .adNetworkType(aTAdInfo.getAdNetworkType())
                .networkPlacementId(aTAdInfo.getNetworkPlacementId())
                .ecpmLevel(aTAdInfo.getEcpmLevel())
                .segmentId(aTAdInfo.getSegmentId())
                .scenarioId(aTAdInfo.getScenarioId())
                .scenarioRewardName(aTAdInfo.getScenarioRewardName())
                .scenarioRewardNumber(aTAdInfo.getScenarioRewardNumber())
                .subChannel(aTAdInfo.getSubChannel())
                .channel(aTAdInfo.getChannel())
                .customRule(aTAdInfo.getCustomRule())
                .build();
    }

    public static AAdError getAAdError(AdError adError) {
        if (adError == null) {
            return null;
        }
        // The SDK's description goes into msg, and getFullErrorInfo is not carried over; only
        // adErrorToMap records it.
        return new AAdError.Builder()
                .code(adError.getCode())
                .msg(adError.getDesc())
                .platformCode(adError.getPlatformCode())
                .platformMsg(adError.getPlatformMSG())
                .build();
    }

    /**
     * Builds an error from plain strings, for failures that have no SDK AdError; no argument is
     * checked, so nulls pass through to the builder.
     */
    public static AAdError getAAdError(String code, String desc, String platformCode, String platformMSG) {
        return new AAdError.Builder()
                .code(code)
                .msg(desc)
                .platformCode(platformCode)
                .platformMsg(platformMSG)
                .build();
    }

    /**
     * The placement id is stored under a_topOnPlacementId, the key atAdInfoToMap also uses, so
     * failure events and success events can be matched by placement.
     */
    public static Map<String, Object> adErrorToMap(AdError error, String placementId) {
        Map<String, Object> errorMap = new HashMap<>();
        if (error == null) {
            // A null error yields an empty map, so even the given placementId is not recorded.
            return errorMap;
        }
        errorMap.put("a_topOnPlacementId", placementId);
        errorMap.put("a_code", error.getCode());
        errorMap.put("a_desc", error.getDesc());
        errorMap.put("a_platformCode", error.getPlatformCode());
        errorMap.put("a_platformMSG", error.getPlatformMSG());
        errorMap.put("a_full_error_info", error.getFullErrorInfo());
        return errorMap;
    }

    /**
     * Holds the same fields as getAAdInfo under the a_ prefix, for analytics events rather than
     * for listeners.
     */
    public static Map<String, Object> atAdInfoToMap(ATAdInfo aTAdInfo) {
        Map<String, Object> map = new HashMap<>();
        if (aTAdInfo == null) {
            return map;
        }
        map.put("a_networkFirmId", aTAdInfo.getNetworkFirmId());
        map.put("a_adSourceId", aTAdInfo.getAdsourceId());
        map.put("a_adSourceIndex", aTAdInfo.getAdsourceIndex());
        // ecpm and publisherRevenue are put as text through concatenation with an empty string, so
        // their map values are Strings; every other value keeps the type its getter returns.
        map.put("a_ecpm", "" + aTAdInfo.getEcpm());
        map.put("a_headerBiddingAdSource", aTAdInfo.isHeaderBiddingAdsource());
        map.put("a_showId", aTAdInfo.getShowId());
        map.put("a_publisherRevenue", "" + aTAdInfo.getPublisherRevenue());
        map.put("a_currency", aTAdInfo.getCurrency());
        map.put("a_country", aTAdInfo.getCountry());
        map.put("a_topOnPlacementId", aTAdInfo.getTopOnPlacementId());
        map.put("a_topOnAdFormat", aTAdInfo.getTopOnAdFormat());
        map.put("a_ecpmPrecision", aTAdInfo.getEcpmPrecision());
        map.put("a_adNetworkType", aTAdInfo.getAdNetworkType());
        map.put("a_networkPlacementId", aTAdInfo.getNetworkPlacementId());
        map.put("a_ecpmLevel", aTAdInfo.getEcpmLevel());
        map.put("a_segmentId", aTAdInfo.getSegmentId());
        map.put("a_scenarioId", aTAdInfo.getScenarioId());
        map.put("a_scenarioRewardName", aTAdInfo.getScenarioRewardName());
        map.put("a_scenarioRewardNumber", aTAdInfo.getScenarioRewardNumber());
        map.put("a_subChannel", aTAdInfo.getSubChannel());
        map.put("a_channel", aTAdInfo.getChannel());
        map.put("a_customRule", aTAdInfo.getCustomRule());
        return map;
    }
}
