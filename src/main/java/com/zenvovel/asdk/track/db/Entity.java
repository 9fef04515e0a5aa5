/*
 * Holds one stored event row: the database id, the event type, the whole event as JSON, and its
 * millisecond timestamp.
 */
package com.zenvovel.asdk.track.db;

import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.track.common.EventParamsName;

import java.util.Map;

public class Entity {

    public Long id;
    public String type;
    public String jsonValue;
    public Long millisTimestamp;

    /**
     * Fills type and timestamp from the event_type and event_mts keys and serialises the whole
     * map. id stays null until saveEvent(Entity) sets it.
     */
    public static Entity fromEvent(Map<String, Object> event) {
        Entity entity = new Entity();
        entity.type = MapWrapper.getStr(EventParamsName.eventType, event);
        entity.millisTimestamp = MapWrapper.getLong(EventParamsName.eventMts, event);
        entity.jsonValue = GsonHelper.getGson().toJson(event);
        return entity;
    }

}
