/*
 * Copies an object's non-null instance fields into a HashMap keyed by field name, using reflection
 * over its class chain.
 */
package com.zenvovel.asdk.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 实体类转Map
 */
public class ObjectToMapUtils {

    /**
     * 以字段名为key，取对象及其所有父类的实例字段（跳过static、synthetic字段和值为null的字段，
     * 与Gson序列化的字段一致）。子类字段与父类同名时以子类为准。
     */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        Class<?> cls = bean.getClass();
        // Walks from the runtime class up to, but not including, Object, so subclass fields are
        // visited before those of superclasses.
        while (cls != null && cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // The containsKey check lets a subclass field shadow a superclass field with the
                // same name.
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    // Null values are omitted, so a missing key and a null field look the same to
                    // readers.
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (Exception e) {
                    // A field that cannot be read is skipped, and the remaining fields are still
                    // collected.
                    e.printStackTrace();
                }
            }
            cls = cls.getSuperclass();
        }
        return map;
    }
}
