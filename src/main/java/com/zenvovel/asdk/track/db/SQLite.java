/*
 * Runs inserts, deletes, status updates and raw queries against one table in zenvovel.db, opening
 * the database before each operation and closing it in finally. open and close are synchronized on
 * the instance and share a counter, so the handle closes only when the last overlapping call
 * finishes. Failures are caught and logged. Callers then see -1 from insert, an empty or partial
 * list from select, and nothing from delete or update.
 */
package com.zenvovel.asdk.track.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps a single table. The counter keeps the shared handle open while calls overlap, and it is
 * counted per instance.
 */
public class SQLite {

    private static final String TAG = "ASDK.SQLite";
    private final String DB_NAME = "zenvovel.db";

    String tableName;
    /**
     * Each SQLite builds its own helper, so two delegates hold separate handles to the same
     * database file.
     */
    private DBHelper dbHelper;
    private SQLiteDatabase sqLiteDataBase;
    Context context;
    private AtomicInteger databaseOpenCounter;
    String createSql;

    SQLite(String tableName, String createSql, Context context) {
        this.tableName = tableName;
        this.context = context;
        this.dbHelper = new DBHelper(context);
        databaseOpenCounter = new AtomicInteger();
        this.createSql = createSql;
    }

    private synchronized void open() {

        // An already-open handle is counted too, so it is closed only when the last caller's
        // close() brings the count back to 0.
        if (sqLiteDataBase != null && sqLiteDataBase.isOpen()) {
            databaseOpenCounter.incrementAndGet();
            Log.w(TAG, "Database was opened!" + databaseOpenCounter.get());
            return;
        }
        // With no open handle the count normally starts at 0, so this caller is the one that
        // obtains the writable database.
        if (databaseOpenCounter.incrementAndGet() == 1) {
            sqLiteDataBase = dbHelper.getWritableDatabase();
        }
        // Only logs; the caller still goes on to use this handle.
        if (sqLiteDataBase.isReadOnly()) {
            Log.w(TAG, "Your memory is not enough!");
        }
    }

    private synchronized void close() {
        // A handle that is already closed is left alone, and the counter is not decremented.
        if (sqLiteDataBase != null && !sqLiteDataBase.isOpen()) {
            Log.w(TAG, "Database was closed!" + databaseOpenCounter.get());
            return;
        }
        // Example: two overlapping inserts raise the count to 2. The first close drops it to 1 and
        // keeps the handle; the second reaches 0 and closes it.
        if (databaseOpenCounter.decrementAndGet() == 0) {
            sqLiteDataBase.close();
        }
    }

    long insert(ContentValues contentValues) {
        // SQLiteDatabase.insert also returns -1 on failure, so callers get -1 for both open errors
        // and insert errors.
        long rowId = -1;
        try {
            open();
            rowId = sqLiteDataBase.insert(tableName, null, contentValues);
        } catch (Exception e) {
            Log.e(TAG, "Error open database ", e);
        } finally {
            // In finally so that each open is paired with one close, keeping the counter balanced.
            close();
        }

        return rowId;
    }

    void delete(String whereClause, String[] whereArgs) {
        try {
            open();
            sqLiteDataBase.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error open database ", e);
        } finally {
            close();
        }
    }

    /**
     * Sets the status column of every matching row. whereArgs fill the ? placeholders in order.
     */
    void updateStatus(int status, String whereClause, String[] whereArgs) {
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("status", status);
            sqLiteDataBase.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            Log.e(TAG, "database update status ex: tlb:" + tableName, e);
        } finally {
            close();
        }
    }

    /**
     * Each row needs the value, _id, event_type and mts columns. getColumnIndex returns -1 for a
     * missing one, and the resulting exception ends the loop, returning the rows read so far.
     */
    public List<Entity> select(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        List<Entity> list = new ArrayList<>();
        try {
            open();
            cursor = sqLiteDataBase.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    byte[] data = cursor.getBlob(cursor.getColumnIndex("value"));
                    Entity entity = new Entity();
                    entity.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    // Decodes the stored bytes with the platform default charset, which is UTF-8
                    // on Android.
                    entity.jsonValue = new String(data);
                    entity.type = cursor.getString(cursor.getColumnIndex("event_type"));
                    entity.millisTimestamp = cursor.getLong(cursor.getColumnIndex("mts"));
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "database select ex: tlb:" + tableName, e);
        } finally {
            // The cursor is closed before close() so the database count drops only after the
            // cursor is released.
            closeCursor(cursor);
            close();
        }
        return list;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "close cursor ex", e);
            }
        }
    }

    private class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            // Schema version 2. onUpgrade only creates the current table and drops ZenvovelTracker,
            // so no rows are migrated.
            super(context, DB_NAME, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only the createSql of the instance that first creates the file runs. Other tables in
            // zenvovel.db rely on CREATE TABLE IF NOT EXISTS being run elsewhere.
            db.execSQL(createSql);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(createSql);
            String dropSql = "DROP TABLE IF EXISTS ZenvovelTracker";
            db.execSQL(dropSql);
        }

    }
}
