/*
 * Base class for table wrappers. A subclass supplies its CREATE statement through createSql, and
 * the constructor builds an SQLite helper for that table. All inserts, deletes, status updates and
 * queries go through that helper.
 */
package com.zenvovel.asdk.track.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public abstract class DBDelegate {

    protected String tableName;
    protected Context context;
    protected SQLite sqLite;


    public DBDelegate(String tableName, Context context) {
        this.tableName = tableName;
        this.context = context;
        // createSql is called from this superclass constructor, before subclass instance fields
        // are set. An override must therefore rely only on static or constant values.
        sqLite = new SQLite(tableName, createSql(), context);
    }

    protected abstract String createSql();

    public void deleteById(Long id) {
        sqLite.delete("_id=?", new String[]{String.valueOf(id)});
    }

    public void updateStatusById(String id, int status) {
        sqLite.updateStatus(status, "_id=?", new String[]{id});
    }

    public long insert(ContentValues contentValues) {
        return sqLite.insert(contentValues);
    }

    public List<Entity> select(String sql, String[] selectionArgs) {
        return sqLite.select(sql, selectionArgs);
    }
}
