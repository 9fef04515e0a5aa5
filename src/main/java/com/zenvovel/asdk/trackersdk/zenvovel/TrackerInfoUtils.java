/*
 * Converts the analytics plugin's event data into the tracker SDK's game entities: role info, SDK
 * account info, tutorial, achievement and payment records, and free-form events. Each builder
 * copies the role fields and reads named keys from the event's parameter map. It passes the
 * parameters left over into the entity's user-defined params through getUserDefinedParams. The
 * static sdkUid is shared state that is stamped into role info, so role-bearing records only carry
 * a uid after setSdkUid has been called; until then, or after it is reset to null, the uid is
 * null.
 */
package com.zenvovel.asdk.trackersdk.zenvovel;

import com.zenvovel.asdk.core.plugins.analytics.common.AEventParamKey;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.NumberUtil;
import com.zenvovel.asdk.track.entity.game.AchievementUnlocked;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.TutorialCompleted;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.entity.sdk.SdkInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerInfoUtils {

    /**
     * Process-wide account uid copied into every RoleInfo built here; set on SDK login and cleared
     * on exit by the tracker, with no synchronization.
     */
    private static String sdkUid;

    /**
     * Unlike the private overload, this one always stamps sdkUid, even when the event has no role,
     * and attaches all event params unfiltered as user-defined params.
     */
    public static RoleInfo getRoleInfo(EventData eventData) {
        com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo trackerRoleInfo = eventData.getRoleInfo();
        RoleInfo roleInfo = new RoleInfo();

        // Set before the null check so a role-less event still reports the logged-in account uid.
        roleInfo.setUid(sdkUid);
        if (trackerRoleInfo != null) {
            roleInfo.setUserId(trackerRoleInfo.getUserId());
            roleInfo.setUsername(trackerRoleInfo.getUserName());
            roleInfo.setRoleId(trackerRoleInfo.getRoleId());
            roleInfo.setRoleName(trackerRoleInfo.getRoleName());
            roleInfo.setServerId(trackerRoleInfo.getServerId());
            roleInfo.setServerName(trackerRoleInfo.getServerName());
            roleInfo.setRoleLevel(NumberUtil.parseIntegerObject(trackerRoleInfo.getRoleLevel()));
            roleInfo.setRoleVipLevel(NumberUtil.parseIntegerObject(trackerRoleInfo.getVipLevel()));
            roleInfo.setRolePower(NumberUtil.parseLongObject(trackerRoleInfo.getRolePower()));
            roleInfo.setBalance1(NumberUtil.parseLongObject(trackerRoleInfo.getBalance1()));
            roleInfo.setBalance2(NumberUtil.parseLongObject(trackerRoleInfo.getBalance2()));
            roleInfo.setBalance3(NumberUtil.parseLongObject(trackerRoleInfo.getBalance3()));
            roleInfo.setBalance4(NumberUtil.parseLongObject(trackerRoleInfo.getBalance4()));
        }
        // Passing null as removeKeys keeps every key, so the role record carries the whole event
        // parameter map.
        Map<String, Object> params = eventData.getEventParams();
        roleInfo.setUserDefinedParams(getUserDefinedParams(params, null));
        return roleInfo;
    }

    /**
     * Used by the event-specific builders; a null source yields an empty RoleInfo without even the
     * sdkUid, and no user-defined params are set here because each caller adds its own filtered
     * set.
     */
    private static RoleInfo getRoleInfo(com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo trackerRoleInfo) {
        RoleInfo roleInfo = new RoleInfo();
        if (trackerRoleInfo == null) {
            return roleInfo;
        }
        roleInfo.setUid(sdkUid);
        roleInfo.setUserId(trackerRoleInfo.getUserId());
        roleInfo.setUsername(trackerRoleInfo.getUserName());
        roleInfo.setRoleId(trackerRoleInfo.getRoleId());
        roleInfo.setRoleName(trackerRoleInfo.getRoleName());
        roleInfo.setServerId(trackerRoleInfo.getServerId());
        roleInfo.setServerName(trackerRoleInfo.getServerName());
        roleInfo.setRoleLevel(NumberUtil.parseIntegerObject(trackerRoleInfo.getRoleLevel()));
        roleInfo.setRoleVipLevel(NumberUtil.parseIntegerObject(trackerRoleInfo.getVipLevel()));
        roleInfo.setRolePower(NumberUtil.parseLongObject(trackerRoleInfo.getRolePower()));
        roleInfo.setBalance1(NumberUtil.parseLongObject(trackerRoleInfo.getBalance1()));
        roleInfo.setBalance2(NumberUtil.parseLongObject(trackerRoleInfo.getBalance2()));
        roleInfo.setBalance3(NumberUtil.parseLongObject(trackerRoleInfo.getBalance3()));
        roleInfo.setBalance4(NumberUtil.parseLongObject(trackerRoleInfo.getBalance4()));
        return roleInfo;
    }

    /**
     * Copies only uid and username; a null sdkUserInfo throws NullPointerException, since it is
     * dereferenced directly.
     */
    public static SdkInfo getSdkInfo(SdkUserInfo sdkUserInfo) {
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.setUid(sdkUserInfo.getUid());
        sdkInfo.setUsername(sdkUserInfo.getUserName());
        return sdkInfo;
    }

    public static TutorialCompleted getTutorialCompleted(EventData eventData) {
        TutorialCompleted tutorialCompleted = new TutorialCompleted(getRoleInfo(eventData.getRoleInfo()));
        Map<String, Object> params = eventData.getEventParams();
        tutorialCompleted.setCompletedId(MapWrapper.getStr("completedId", params));
        tutorialCompleted.setCompletedSubId(MapWrapper.getStr("completedSubId", params));
        // COMPLETED_LIST supplies the keys dropped from the user-defined copy, so fields reported
        // as dedicated values are not also sent as free-form params.
        tutorialCompleted.setUserDefinedParams(getUserDefinedParams(params, AEventParamKey.COMPLETED_LIST));
        return tutorialCompleted;
    }

    public static AchievementUnlocked getAchievementUnlocked(EventData eventData) {
        AchievementUnlocked achievementUnlocked = new AchievementUnlocked(getRoleInfo(eventData.getRoleInfo()));
        Map<String, Object> params = eventData.getEventParams();
        achievementUnlocked.setUnlockType(MapWrapper.getStr("unlockType", params));
        achievementUnlocked.setUnlockId(MapWrapper.getStr("unlockId", params));
        achievementUnlocked.setUserDefinedParams(getUserDefinedParams(params, AEventParamKey.UNLOCK_LIST));
        return achievementUnlocked;
    }

    public static PayInfo getPayInfo(EventData eventData) {
        PayInfo payInfo = new PayInfo(getRoleInfo(eventData.getRoleInfo()));
        Map<String, Object> params = eventData.getEventParams();
        // Keys here are snake_case while the tutorial and achievement keys are camelCase, so
        // callers must use these exact spellings for the fields to be filled.
        payInfo.setProductId(MapWrapper.getStr("product_id", params));
        payInfo.setProductName(MapWrapper.getStr("product_name", params));
        // Price, count, currency amount and pay channel are read as integers; the currency type
        // and all three order ids are read as strings.
        payInfo.setProductPrice(MapWrapper.getInteger("product_price", params));
        payInfo.setProductNum(MapWrapper.getInteger("product_num", params));
        payInfo.setCurrencyAmount(MapWrapper.getInteger("currency_amount", params));
        payInfo.setCurrencyType(MapWrapper.getStr("currency_type", params));
        payInfo.setCpOrderId(MapWrapper.getStr("cp_order_id", params));
        payInfo.setSdkOrderId(MapWrapper.getStr("sdk_order_id", params));
        payInfo.setChannelOrderId(MapWrapper.getStr("channel_order_id", params));
        payInfo.setPayChannel(MapWrapper.getInteger("pay_channel", params));
        payInfo.setUserDefinedParams(getUserDefinedParams(params, AEventParamKey.PAY_LIST));
        return payInfo;
    }

    /**
     * Type and name come straight from the event; role info uses the private overload, so a
     * missing role yields an empty RoleInfo with no uid.
     */
    public static UserDefinedEvent getUserDefinedEvent(EventData eventData) {
        UserDefinedEvent userDefinedEvent = new UserDefinedEvent(eventData.getEventType(), eventData.getEventName());
        userDefinedEvent.setRoleInfo(getRoleInfo(eventData.getRoleInfo()));
        userDefinedEvent.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), null));
        return userDefinedEvent;
    }

    // Copies params, leaving out the keys already reported as dedicated fields
    private static Map<String, Object> getUserDefinedParams(Map<String, Object> params, List<String> removeKeys) {
        // Null or empty input gives null rather than an empty map, so entities get no user-defined
        // params at all.
        if (params == null || params.size() <= 0) {
            return null;
        }
        // A fresh HashMap is always returned, so later changes to it do not write back into the
        // event's own parameter map.
        Map<String, Object> userDefinedParams = new HashMap<>();
        // A null or empty key list copies everything; otherwise each key is checked with
        // List.contains, a linear scan per entry. Example: params {a:1, b:2} with removeKeys [b]
        // yields {a:1}.
        if (removeKeys == null || removeKeys.size() <= 0) {
            userDefinedParams.putAll(params);
        } else {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (removeKeys.contains(entry.getKey())) {
                    continue;
                }
                userDefinedParams.put(entry.getKey(), entry.getValue());
            }
        }
        return userDefinedParams;
    }

    public static String getSdkUid() {
        return sdkUid;
    }

    public static void setSdkUid(String sdkUid) {
        TrackerInfoUtils.sdkUid = sdkUid;
    }
}
