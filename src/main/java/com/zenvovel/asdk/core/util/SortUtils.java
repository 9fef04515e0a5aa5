/*
 * Orders parameter maps by key for building signature strings.
 */
package com.zenvovel.asdk.core.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 参数排序，用于生成签名串
 */
public class SortUtils {

    /**
     * 按key的字典序（String.compareTo）升序排列，返回新的Map，原Map不变；null 返回 null
     */
    public static Map<String, Object> sort(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        // The TreeMap copy constructor throws NullPointerException if any key is null; values are
        // the same object references as in the original map.
        return new TreeMap<>(map);
    }
}
