/*
 * Reads and writes one private preferences file with a fixed name, opening it through the given
 * Context on each call. put picks the typed editor method from the value's runtime type and saves
 * with apply. get picks the typed getter from the default's runtime type, so a read should pass a
 * default of the same type the value was written with.
 */
package com.zenvovel.asdk.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装，所有数据存放在同一个文件中。值的类型由传入的值（put）或默认值（get）决定。
 */
public class SpUtils {

    private static final String FILE_NAME = "zenvovel_asdk_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据；String、Integer、Boolean、Float、Long 按原类型保存，其它类型保存 toString()
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null value ends up here and is stored as the text "null" instead of removing the
            // key.
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // put already sees the new value.
        editor.apply();
    }

    /**
     * 读取数据，返回值与默认值类型相同；默认值为 null 时按 String 读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            // If the key holds a different type, such as a String read with an Integer default,
            // SharedPreferences throws ClassCastException.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String || defaultObject == null) {
            return sp.getString(key, (String) defaultObject);
        }
        // A default of any other type, such as a Double 1.5, reads the key as a String with
        // default "1.5", which matches how put stores such values.
        return sp.getString(key, String.valueOf(defaultObject));
    }
}
