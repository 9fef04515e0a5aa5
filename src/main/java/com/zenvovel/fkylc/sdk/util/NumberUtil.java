/*
 * Parses strings to int or float without throwing. Null or empty input returns 0 quietly.
 * Malformed input such as "12a" prints a stack trace and also returns 0.
 */
package com.zenvovel.fkylc.sdk.util;

import android.text.TextUtils;

public class NumberUtil {

    public static int parseInteger(String data) {
        int res = 0;
        if (TextUtils.isEmpty(data)) {
            return res;
        }
        try {
            res = Integer.parseInt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static float parseFloat(String data) {
        float res = 0f;
        if (TextUtils.isEmpty(data)) {
            return res;
        }
        try {
            res = Float.parseFloat(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
