/*
 * Builds each tracking event as a string-keyed map. Every public method fills an inner event
 * object from its input, copying role data through mergeRole plus any event-specific fields. It
 * then hands the object to mergeUserDefined, which turns it into a map via
 * ObjectToMapUtils.beanToMap and attaches the caller's extra params. Activation, start and the two
 * SDK account events pass null params, so their maps carry only the bean's own fields.
 */
package com.zenvovel.asdk.track.common;

import com.zenvovel.asdk.core.util.ObjectToMapUtils;
import com.zenvovel.asdk.track.entity.game.AchievementUnlocked;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.ResourceChange;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.TutorialCompleted;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.entity.inner.AchievementUnlockEvent;
import com.zenvovel.asdk.track.entity.inner.ActiveEvent;
import com.zenvovel.asdk.track.entity.inner.BaseEvent;
import com.zenvovel.asdk.track.entity.inner.PayEvent;
import com.zenvovel.asdk.track.entity.inner.ResourceChangeEvent;
import com.zenvovel.asdk.track.entity.inner.RoleEvent;
import com.zenvovel.asdk.track.entity.inner.SdkLoginEvent;
import com.zenvovel.asdk.track.entity.inner.SdkRegistrationEvent;
import com.zenvovel.asdk.track.entity.inner.StartEvent;
import com.zenvovel.asdk.track.entity.inner.TutorialCompletedEvent;
import com.zenvovel.asdk.track.entity.sdk.SdkInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventWrapper {

    /**
     * Reads no input. The map holds only what ActiveEvent itself sets, and has no udea entry
     * because null params are skipped.
     */
    public static Map<String, Object> activeEvent() {
        return mergeUserDefined(new ActiveEvent(), null);
    }

    public static Map<String, Object> start() {
        return mergeUserDefined(new StartEvent(), null);
    }

    /**
     * Copies only uid and username from SdkInfo. sdkInfo must be non-null, or the getter call
     * throws NullPointerException.
     */
    public static Map<String, Object> sdkRegistration(SdkInfo sdkInfo) {
        SdkRegistrationEvent sdkRegistrationEvent = new SdkRegistrationEvent();
        sdkRegistrationEvent.setUid(sdkInfo.getUid());
        sdkRegistrationEvent.setUsername(sdkInfo.getUsername());
        return mergeUserDefined(sdkRegistrationEvent, null);
    }

    public static Map<String, Object> sdkLogin(SdkInfo sdkInfo) {
        SdkLoginEvent sdkLoginEvent = new SdkLoginEvent();
        sdkLoginEvent.setUid(sdkInfo.getUid());
        sdkLoginEvent.setUsername(sdkInfo.getUsername());
        return mergeUserDefined(sdkLoginEvent, null);
    }

    /**
     * The three role events share one shape and differ only in the type and name pair given to
     * RoleEvent. roleInfo must be non-null, since its getUserDefinedParams is called directly.
     */
    public static Map<String, Object> gameRegistrationEvent(RoleInfo roleInfo) {
        RoleEvent roleEvent = new RoleEvent(EventType.GAME_REGISTRATION, EventType.GAME_REGISTRATION_NAME);
        roleEvent.mergeRole(roleInfo);
        return mergeUserDefined(roleEvent, roleInfo.getUserDefinedParams());
    }

    public static Map<String, Object> enterGameEvent(RoleInfo roleInfo) {
        RoleEvent roleEvent = new RoleEvent(EventType.GAME_ENTER_GAME, EventType.GAME_ENTER_GAME_NAME);
        roleEvent.mergeRole(roleInfo);
        return mergeUserDefined(roleEvent, roleInfo.getUserDefinedParams());
    }

    public static Map<String, Object> levelUp(RoleInfo roleInfo) {
        RoleEvent roleEvent = new RoleEvent(EventType.GAME_LEVEL_UP, EventType.GAME_LEVEL_UP_NAME);
        roleEvent.mergeRole(roleInfo);
        return mergeUserDefined(roleEvent, roleInfo.getUserDefinedParams());
    }

    /**
     * Role data comes from the nested RoleInfo, while the completion id and sub id go to the
     * g_comp_id and g_comp_s_id fields. User params are taken from the TutorialCompleted wrapper,
     * not from its RoleInfo.
     */
    public static Map<String, Object> tutorialCompleted(TutorialCompleted tutorialCompleted) {
        TutorialCompletedEvent tutorialCompletedEvent = new TutorialCompletedEvent();
        tutorialCompletedEvent.mergeRole(tutorialCompleted.getRoleInfo());
        tutorialCompletedEvent.setG_comp_id(tutorialCompleted.getCompletedId());
        tutorialCompletedEvent.setG_comp_s_id(tutorialCompleted.getCompletedSubId());
        return mergeUserDefined(tutorialCompletedEvent, tutorialCompleted.getUserDefinedParams());
    }

    public static Map<String, Object> achievementUnlock(AchievementUnlocked achievementUnlocked) {
        AchievementUnlockEvent achievementUnlockEvent = new AchievementUnlockEvent();
        achievementUnlockEvent.mergeRole(achievementUnlocked.getRoleInfo());
        achievementUnlockEvent.setG_unlock_id(achievementUnlocked.getUnlockId());
        achievementUnlockEvent.setG_unlock_type(achievementUnlocked.getUnlockType());
        return mergeUserDefined(achievementUnlockEvent, achievementUnlocked.getUserDefinedParams());
    }

    /**
     * Role fields and payment fields are copied in two separate steps from the same PayInfo. User
     * params also come from PayInfo itself.
     */
    public static Map<String, Object> payEvent(PayInfo payInfo) {
        PayEvent payEvent = new PayEvent();
        payEvent.mergeRole(payInfo.getRoleInfo());
        payEvent.mergePay(payInfo);
        return mergeUserDefined(payEvent, payInfo.getUserDefinedParams());
    }

    public static Map<String, Object> resourceChange(ResourceChange resourceChange) {
        ResourceChangeEvent resourceChangeEvent = new ResourceChangeEvent();
        resourceChangeEvent.mergeRole(resourceChange.getRoleInfo());
        resourceChangeEvent.mergeChange(resourceChange);
        return mergeUserDefined(resourceChangeEvent, resourceChange.getUserDefinedParams());
    }

    /**
     * Type and name come from the caller instead of an EventType constant. Otherwise the event is
     * built the same way as the role events.
     */
    public static Map<String, Object> userDefined(UserDefinedEvent userDefinedEvent) {
        RoleEvent roleEvent = new RoleEvent(userDefinedEvent.getEventType(), userDefinedEvent.getEventName());
        roleEvent.mergeRole(userDefinedEvent.getRoleInfo());
        return mergeUserDefined(roleEvent, userDefinedEvent.getUserDefinedParams());
    }

    // User params that don't collide with event fields are nested under "udea".
    private static Map<String, Object> mergeUserDefined(BaseEvent baseEvent, Map<String, Object> map) {
        // The keys of this bean map take precedence: a user key equal to any of them is dropped
        // rather than overwriting the event's value.
        Map<String, Object> eventMap = ObjectToMapUtils.beanToMap(baseEvent);
        Map<String, Object> udea = new HashMap<>();
        // Null or empty params skip the copy and leave eventMap exactly as beanToMap built it.
        if (map != null && map.size() > 0) {
            // Iterates a copy and only reads it, so this method leaves the caller's map unchanged.
            Map<String, Object> originMap = new HashMap<>(map);
            Iterator<Map.Entry<String, Object>> iterator = originMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // Example: with bean keys {a, b} and params {b: 1, c: 2}, udea becomes {c: 2} and
                // b keeps the bean's value.
                if (!eventMap.containsKey(entry.getKey())) {
                    udea.put(entry.getKey(), entry.getValue());
                }
            }
            // An empty udea is not added. So params whose keys all collide give the same output as
            // passing no params.
            if (!udea.isEmpty()) {
                // A user param literally named udea ends up nested inside this map, not at the top
                // level.
                eventMap.put("udea", udea);
            }
        }
        return eventMap;
    }
}
