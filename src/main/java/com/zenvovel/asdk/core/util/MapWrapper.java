/*
 * Reads typed values out of a String-to-Object map by casting whatever is stored under a key, and
 * logs and falls back to a default or null when the lookup or cast throws. It also renders a map
 * as a brace-wrapped key:value string for logs. The short overloads pass -1 (null for String) to
 * the default-taking ones, while the boxed getters return null. Nothing is converted: a value must
 * already be the exact boxed type asked for.
 */
package com.zenvovel.asdk.core.util;

import com.zenvovel.asdk.core.log.LogUtils;

import java.util.Map;

public class MapWrapper {

  public static String getStr(final String key, final Map<String, Object> map) {
    return getStr(key, map, null);
  }

  /**
   * A null map throws inside the try, so the default comes back, and a value of another type, such
   * as an Integer, fails the cast the same way.
   */
  public static String getStr(final String key, final Map<String, Object> map,
                              final String defaultValue) {
    String res = defaultValue;
    try {
      res = (String) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }
    return res;
  }

  public static Integer getInteger(final String key,
                                   final Map<String, Object> map) {
    Integer res = null;
    try {
      res = (Integer) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }
    return res;
  }

  public static int getInt(final String key, final Map<String, Object> map) {
    return getInt(key, map, -1);
  }


  /**
   * A missing key also yields the default here, because unboxing the null returned by get throws
   * and is caught; a stored Long 5 fails the Integer cast and also returns the default.
   */
  public static int getInt(final String key, final Map<String, Object> map, int defaultValue) {
    int res = defaultValue;
    try {
      res = (Integer) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }
    return res;
  }

  public static boolean getBoolean(final String key, final Map<String, Object> map,
                                   boolean defaultValue) {
    boolean res = defaultValue;
    try {
      res = (Boolean) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }
    return res;
  }

  public static double getDouble(final String key, final Map<String, Object> map) {
    return getDouble(key, map, -1);
  }

  /**
   * The long default is widened to double, so the short overload returns -1.0; a stored Integer 5
   * is not a Double, so the cast throws and -1.0 comes back rather than 5.0.
   */
  public static double getDouble(final String key, final Map<String, Object> map, long defaultValue) {
    double res = defaultValue;
    try {
      res = (Double) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }

    return res;
  }

  public static Double getDoubleObject(final String key, final Map<String, Object> map) {
    Double res = null;
    try {
      res = (Double) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }

    return res;
  }

  public static long getLong(final String key, final Map<String, Object> map) {
    return getLong(key, map, -1);
  }

  public static long getLong(final String key, final Map<String, Object> map, long defaultValue) {
    long res = defaultValue;
    try {
      res = (Long) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }

    return res;
  }

  public static Long getLongObject(final String key, final Map<String, Object> map) {
    Long res = null;
    try {
      res = (Long) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }

    return res;
  }

  public static Map<String, Object> getMap(final String key,
                                           final Map<String, Object> map) {
    Map<String, Object> res = null;
    try {
      // The generic cast is unchecked, so only the Map type itself is verified here; wrong key or
      // value types inside show up later, where the entries are used.
      res = (Map<String, Object>) map.get(key);
    } catch (Exception e) {
      LogUtils.e("key = " + key + ",e:" + e.getMessage());
    }

    return res;
  }

  /**
   * Entries follow the map's keySet order, so an ordered map holding a=1 then b=2 gives
   * "{a:1,b:2}"; a null or empty map gives "".
   */
  public static String printMap(Map<String, Object> map) {
    if (map != null && map.size() > 0) {
      StringBuffer res = new StringBuffer("{");

      for (String key : map.keySet()) {
        res.append(key);
        res.append(":");
        res.append(map.get(key));
        res.append(",");
      }
      // Drops the comma left after the last entry; the non-empty check above guarantees at least
      // one entry was appended.
      res.deleteCharAt(res.length() - 1);
      res.append("}");

      return res.toString();
    }
    return "";
  }
}
