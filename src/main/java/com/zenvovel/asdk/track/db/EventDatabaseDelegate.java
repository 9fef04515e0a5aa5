/*
 * Stores event maps in the tlb_events table and reads them back as Entity rows. Events are saved
 * either straight from a map or from an Entity built by Entity.fromEvent. Both paths write the
 * same three columns: event_type, value holding the JSON, and mts.
 */
package com.zenvovel.asdk.track.db;

import android.content.ContentValues;
import android.content.Context;

import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.track.common.EventParamsName;

import java.util.List;
import java.util.Map;

public class EventDatabaseDelegate extends DBDelegate {

    private static final String tableName = "tlb_events";

    public EventDatabaseDelegate(Context context) {
        super(tableName, context);
    }

    /**
     * Returns the new row id, or -1 when SQLite.insert fails and logs the error.
     */
    public long saveEvent(Map<String, Object> event) {
        String type = MapWrapper.getStr(EventParamsName.eventType, event);
        Long millisTimestamp = MapWrapper.getLong(EventParamsName.eventMts, event);
        String json = GsonHelper.getGson().toJson(event);
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_type", type);
        contentValues.put("value", json);
        contentValues.put("mts", millisTimestamp);
        return insert(contentValues);
    }

    /**
     * Writes the new row id into entity.id, which becomes -1 if the insert fails.
     */
    public void saveEvent(Entity entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_type", entity.type);
        contentValues.put("value", entity.jsonValue);
        contentValues.put("mts", entity.millisTimestamp);
        entity.id = insert(contentValues);
    }

    /**
     * No ORDER BY is given, so row order is whatever SQLite returns. Example: pageSize 50 and
     * beginRowIndex 100 read rows 101 to 150 of that order.
     */
    public List<Entity> queryEventByPage(int pageSize, int beginRowIndex) {
        String sql = "SELECT * FROM " + tableName + "  " +
                " limit ? offset ?";
        String[] params = {String.valueOf(pageSize),
                String.valueOf(beginRowIndex)};
        return select(sql, params);
    }

    /**
     * Returns every row whose event_type equals type. The list is empty when none match or the
     * query fails.
     */
    public List<Entity> queryEventByOrderWithType(String type) {
        String sql = "SELECT * FROM " + tableName + " " +
                "WHERE " +
                "  event_type=? ";
        String[] params = {type};
        return select(sql, params);
    }

    @Override
    protected String createSql() {
        StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE IF NOT EXISTS ");
        createSql.append(tableName);
        createSql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_type VARCHAR, value BLOB, mts BIGINT);");
        return createSql.toString();
    }
}
