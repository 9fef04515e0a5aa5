/*
 * Returns defaultVal when the key is absent or mapped to null.
 */
package com.zenvovel.fkylc.sdk.util;

import java.util.Map;

public class MapWrapper {

    public static String getStr(String key, Map<String, String> map, String defaultVal) {
        return map.get(key) == null ? defaultVal : map.get(key);
    }
}
