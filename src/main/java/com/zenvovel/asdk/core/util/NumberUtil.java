/*
 * Parses text into numbers, returning 0 from the primitive methods and null from the Object
 * methods when the text is null, empty or fails to parse, and logs parse failures. The paired
 * forms let a caller tell a missing or bad value apart from a real zero.
 */
package com.zenvovel.asdk.core.util;

import com.zenvovel.asdk.core.log.LogUtils;

public class NumberUtil {
  public static double parseDouble(String data) {
    double res = 0;
    // Null and empty strings return early without logging, unlike malformed input.
    if (android.text.TextUtils.isEmpty(data))
      return res;
    try {
      res = Double.parseDouble(data);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    return res;
  }

  public static Double parseDoubleObject(String data) {
    Double res = null;
    if (android.text.TextUtils.isEmpty(data))
      return res;
    try {
      res = Double.parseDouble(data);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    return res;
  }

  public static int parseInteger(String data) {
    int res = 0;
    if (android.text.TextUtils.isEmpty(data)) {
      return res;
    }

    try {
      // Integer.parseInt rejects decimals and out-of-range values, so "12.5" or "3000000000" are
      // logged and give 0.
      res = Integer.parseInt(data);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    return res;
  }

  public static Integer parseIntegerObject(String data) {
    Integer res = null;
    if (android.text.TextUtils.isEmpty(data)) {
      return res;
    }

    try {
      res = Integer.parseInt(data);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    return res;
  }

  public static float parseFloat(String data) {
    float res = 0;
    if (android.text.TextUtils.isEmpty(data)) {
      return res;
    }
    try {
      // Float parsing accepts forms such as "1e3" and "NaN", which return 1000.0 and NaN rather
      // than 0.
      res = Float.parseFloat(data);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    return res;
  }

  public static Float parseFloatObject(String data) {
    Float res = null;
    if (android.text.TextUtils.isEmpty(data)) {
      return res;
    }
    try {
      res = Float.parseFloat(data);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    return res;
  }

  public final static long parseLong(String data) {
    long res = 0;
    if (android.text.TextUtils.isEmpty(data)) {
      return res;
    }
    try {
      res = Long.parseLong(data);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    return res;
  }

  public final static Long parseLongObject(String data) {
    Long res = null;
    if (android.text.TextUtils.isEmpty(data)) {
      return res;
    }
    try {
      // A value one past the long range, such as "9223372036854775808", fails to parse and gives
      // null here.
      res = Long.parseLong(data);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    return res;
  }
}
